// Stand-in for Fabric's Crashlytics, which no registry serves: the two calls the app makes write to the
// device log instead of a crash-reporting service.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void setUserName(String name) {
        Log.i(TAG, "user: " + name);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
