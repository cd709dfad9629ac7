/*
 * Checks the push setup. Launching SplashActivity queues RegistrationIntentService, which stores a
 * push token equal to InstanceID's token for the GCM sender id. After the stored instance data is
 * cleared, InstanceService queues another registration, which stores a different token.
 * PushListenerService turns each message into a notification titled Trade2Media that opens
 * SplashActivity, and a later message replaces the earlier notification.
 */
package my.gov.qualavel.trade2media.service.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import my.gov.qualavel.trade2media.ApiServer;
import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the next started service, which must be the registration, until it stores a token other than old. */
    private String register(String old) throws Exception {
        // Reads the application's queue of started services, so it checks whatever the preceding
        // step started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, started)
                .create().startCommand(0, 1).get();
        // The user field may still be null when polling starts; the wait lasts until a token
        // appears that differs from old, and with old null any token counts.
        ApiServer.waitFor(() -> service.user != null && service.user.getPushToken() != null
                && !service.user.getPushToken().equals(old));
        String token = service.user.getPushToken();
        // The stored token must be the one InstanceID returns for the app's sender id with scope
        // GCM.
        assertEquals(InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM"), token);
        return token;
    }

    @Test
    public void launchRegistersAndTokenRefreshRegistersAgain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        String first = register(null);

        // Clearing the stored instance data lets the next registration obtain a token other than
        // first, which register waits for.
        app.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // Starting InstanceService must queue a fresh registration, which register(first) then
        // runs.
        Robolectric.buildService(InstanceService.class).create().startCommand(0, 1);
        register(first);
    }

    private Notification receive(String from, String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        // The message is delivered by calling onMessageReceived directly on a created service.
        Robolectric.buildService(PushListenerService.class).create().get().onMessageReceived(from, data);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification after each message, so the second one replaces the first rather
        // than adding to it.
        assertEquals(1, notifications.size());
        return notifications.getNotification(0);
    }

    @Test
    public void messagePostsNotificationThatOpensSplashAndNextReplacesIt() {
        Notification first = receive("/topics/news", "Exports up");
        assertEquals("Trade2Media", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Exports up", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved intent is what a tap on the notification starts.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        // A sender id works as well as a topic.
        Notification second = receive("123456", "Imports down");
        assertEquals("Imports down", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
