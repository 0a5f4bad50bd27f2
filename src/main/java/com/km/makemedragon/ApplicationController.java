/*
 * Keeps a static reference to the running Application, set in onCreate, and lazily builds one
 * shared Google Analytics tracker that activities fetch to report screen views. getInstance throws
 * until onCreate has run.
 */
package com.km.makemedragon;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {

	/**
	 * Stays null until onCreate assigns it, which is what checkInstance tests.
	 */
	private static ApplicationController applicationController = null;
	public static final String LOG_TAG = "KM";
	private Tracker tracker;

	// PROPERTY_ID for GA
	private static final String PROPERTY_ID = "UA-00000000-0";

	@Override
	public void onCreate() {
		super.onCreate();
		applicationController = this;
	}

	public static ApplicationController getInstance() {
		checkInstance();
		return applicationController;
	}

	private static void checkInstance() {
		if (applicationController == null)
			throw new IllegalStateException("Application not yet created !");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Synchronized so that two first calls cannot build two trackers; every later call returns the
	 * cached one.
	 */
	synchronized public Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(BuildConfig.DEBUG ? 2 : 0);
			tracker = analytics.newTracker(PROPERTY_ID);
			tracker.enableAdvertisingIdCollection(true);
		}
		return tracker;
	}
}
