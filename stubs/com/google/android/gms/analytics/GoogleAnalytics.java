package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics service, which is not served here: it hands out trackers
 * that log their hits and send nothing anywhere.
 */
public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Logger getLogger() {
        return new Logger();
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker(propertyId);
    }

    public static class Logger {
        public void setLogLevel(int level) {
        }
    }
}
