/*
 * Turns each incoming GCM message into a system notification. onMessageReceived takes the
 * "message" text from the data bundle and passes it to sendNotification. sendNotification builds a
 * notification that opens SplashActivity when tapped. Messages from topics and direct messages
 * take the same path.
 */
package my.gov.qualavel.trade2media.service.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.SplashActivity;

public class PushListenerService extends GcmListenerService {

    private static final String TAG = "PushListenerService";

    public PushListenerService() {
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // This is null if the bundle has no "message" entry, and the notification is still posted
        // with that null body.
        String message = data.getString("message");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        // Both branches are empty, so topic messages and direct messages are notified alike.
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        sendNotification(message);
    }

    private void sendNotification(String message) {

        String title = "Trade2Media";

        Resources r = getResources();

        // CLEAR_TOP reuses an existing SplashActivity in the task and closes the activities above
        // it.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once, and every message uses the same
        // request code 0.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when it is tapped, and BigTextStyle lets a long
        // message expand past one line.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setColor(r.getColor(R.color.primary))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title))
                .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Because the ID is always 0, each new message replaces the notification still showing
        // from the one before.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
