// Stand-in for Google Play services analytics' Tracker: each hit sent, with the current screen name,
// is written to the device log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new TreeMap<>(hit);
        if (screenName != null) params.put("&cd", screenName);
        Log.i("GAv4", trackingId + " hit " + params);
    }
}
