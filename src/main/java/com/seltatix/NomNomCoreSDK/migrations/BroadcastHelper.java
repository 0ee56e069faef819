/*
 * Wraps LocalBroadcastManager so SDK events and plain action strings can be registered for and
 * sent within the app process. Each registration is also recorded as a weak reference in a static
 * list, which unregister prunes of cleared entries and of the receiver being removed. Senders and
 * receivers meet only through the intent action string, which for an SdkEvent is its val.
 */
package com.seltatix.NomNomCoreSDK.migrations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seltatix.NomNomCoreSDK.enums.SdkEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class BroadcastHelper {
    /**
     * Weak references let receivers be collected even if never unregistered; a receiver registered
     * several times appears once per registration.
     */
    private static ArrayList<WeakReference> receivers = new ArrayList<>();
    public static void register(Context context, BroadcastReceiver receiver, String event) {
        if(receiver != null) {
            // Keep track of any receivers
            receivers.add(new WeakReference(receiver));
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(event));
        }
    }
    public static void register(Context context, BroadcastReceiver receiver, SdkEvent event) {
        if(receiver != null) {
            // Keep track of any receivers
            receivers.add(new WeakReference(receiver));
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(event.val));
        }
    }
    public static void unregister(Context context, BroadcastReceiver receiver) {
        // Remove weak receivers that aren't in memory
        removeStaleReceivers(receiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
    /**
     * Drops every entry whose referent is gone or is this exact receiver, so all duplicate
     * registrations of it are cleared in one pass; a null receiver leaves the list untouched.
     */
    private static void removeStaleReceivers(BroadcastReceiver receiver) {
        if(receiver != null) {
            Iterator<WeakReference> iter = receivers.iterator();
            while(iter.hasNext()) {
                // Remove weak receiver
                WeakReference weakRef = iter.next();
                if(weakRef != null) {
                    BroadcastReceiver rtn = (BroadcastReceiver) weakRef.get();

                    // Remove receiver if not in memory (or equals current receiver)
                    if(rtn == null || rtn == receiver) {
                        iter.remove();
                    }
                }
            }
        }
    }
    /**
     * Null-safe action check: false for a null intent or for an intent without an action.
     */
    public static boolean isAction(Intent data, String action) {
        return data != null && data.getAction() != null 
                && data.getAction().equals(action);
    }
    public static void send(Context context, SdkEvent event) {
        Intent intent = new Intent(event.val);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }    
    /**
     * Builds an intent carrying only the action, with no extras.
     */
    public static void sendAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        BroadcastHelper.send(context, intent);
    }    
}
