package com.dexati.adclient;

import android.app.Application;

/** Stand-in for the ad service: it never has an ad ready, so nothing is shown. */
public class AdMobManager {

    public static boolean isReady(Application application) {
        return false;
    }

    public static void show() {
    }
}
