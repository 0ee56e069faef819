/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the Airship FCM integration. A
 * token refresh makes Airship process the new token, and each incoming message is handed to
 * Airship with the application context.
 */
package com.seltatix.apps.stock.managers;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        com.urbanairship.push.fcm.AirshipFirebaseIntegration.processNewToken(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        com.urbanairship.push.fcm.AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), remoteMessage);
    }
}
