// Stand-in for Fabric's Answers, which no registry serves: logged events go to the device log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logSignUp(SignUpEvent event) {
        Log.i("Answers", "sign up: " + event);
    }
}
