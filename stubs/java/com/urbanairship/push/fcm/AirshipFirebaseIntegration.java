// Stand-in for Urban Airship's FCM integration (com.urbanairship:urbanairship-fcm, not served):
// a message that names a Message Center message (_uamid) puts it in the device's inbox; one with an
// alert shows a notification, while the user has notifications on, that opens the app's launch
// screen marked as opened from a push (the isPushNotification extra the launch screen reads).
package com.urbanairship.push.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

import java.util.Map;

import timber.log.Timber;

public class AirshipFirebaseIntegration {

    private static final String ALERT = "com.urbanairship.push.ALERT";
    private static final String TITLE = "com.urbanairship.title";
    private static final String MESSAGE_ID = "_uamid";
    private static int notificationId;

    public static void processNewToken(Context context) {
        // Only logs, unlike Airship, which updates the channel's registration with the new token.
        Timber.d("Airship: new push token");
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> pair : data.entrySet()) {
            extras.putString(pair.getKey(), pair.getValue());
        }
        if (data.containsKey(MESSAGE_ID)) {
            String title = data.containsKey(TITLE) ? data.get(TITLE) : data.get(ALERT);
            UAirship.shared().getInbox().addMessage(new RichPushMessage(data.get(MESSAGE_ID), title, extras));
        }
        if (data.get(ALERT) == null || !UAirship.shared().getPushManager().isUserNotificationsEnabled()) {
            return;
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.putExtras(extras).putExtra("isPushNotification", true);
        PendingIntent tap = PendingIntent.getActivity(context, ++notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get(TITLE))
                .setContentText(data.get(ALERT))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat.from(context).notify(notificationId, notification);
    }
}
