package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for the analytics tracker: each hit is logged with its screen name and sent nowhere. */
public class Tracker {

    private final String propertyId;
    private String screenName;

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", propertyId + " " + screenName + " " + hit);
    }
}
