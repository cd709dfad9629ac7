/*
 * Shows no UI of its own: it queues push registration, opens MainActivity and finishes, so Back
 * does not return here.
 */
package my.gov.qualavel.trade2media.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import my.gov.qualavel.trade2media.service.gcm.RegistrationIntentService;

/**
 * Launcher: starts push registration, then hands over to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service runs separately, so MainActivity opens without waiting for the token.
        RegistrationIntentService.start(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
