/*
 * Runs on the IntentService worker thread. It injects the preferences, asks InstanceID for a token
 * under the configured sender ID, and saves that token. On a network failure the error is logged
 * and nothing is saved.
 */
package my.gov.qualavel.trade2media.service.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import javax.inject.Inject;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.Trade2MediaApp;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

/**
 * Gets this device's push token from InstanceID and stores it in the user preferences.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    @Inject
    UserSharedPreferences user;

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Each call queues one more registration on the service.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, RegistrationIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Injected here rather than in onCreate; user is null before this line.
        Trade2MediaApp.graph(this).inject(this);
        try {
            // getToken blocks on the network, which this can do because onHandleIntent runs off
            // the main thread.
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            Log.i(TAG, "GCM Registration Token: " + token);
            user.savePushToken(token);
        } catch (IOException e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }
}
