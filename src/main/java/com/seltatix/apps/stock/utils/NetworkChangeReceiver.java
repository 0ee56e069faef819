/*
 * A broadcast receiver that refreshes all app data when told of a network change while the device
 * is connected; a lost connection is only logged.
 */
package com.seltatix.apps.stock.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.nomnom.android.common.utils.NetworkManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Connectivity is queried again through NetworkManager rather than read from the intent.
        boolean isConnected = NetworkManager.isConnected(context);
        Log.i("NetworkChangeReceiver", "IsConnected: " + isConnected);

        if (isConnected) {
            UpdateManager.refreshAll(false);
        }
    }
}
