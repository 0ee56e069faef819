// Stand-in for Urban Airship's FCM integration (com.urbanairship:urbanairship-fcm, not served):
// hands a new token or a message to the Airship stand-in, which keeps no push registration.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class AirshipFirebaseIntegration {

    public static void processNewToken(Context context) {
        Timber.d("Airship: new push token");
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        Timber.d("Airship: push message received");
    }
}
