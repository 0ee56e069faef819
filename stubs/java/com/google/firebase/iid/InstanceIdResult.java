// Stand-in for Firebase's InstanceIdResult (firebase-iid is not served): the device's push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
