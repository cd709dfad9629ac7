// Stand-in for Fabric's Answers sign-up event, which no registry serves.
package com.crashlytics.android.answers;

public class SignUpEvent {
    private boolean success;

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "success=" + success;
    }
}
