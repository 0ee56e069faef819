// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): one push message, its
// data kept in a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
