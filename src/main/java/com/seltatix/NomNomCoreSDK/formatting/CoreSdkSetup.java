package com.seltatix.NomNomCoreSDK.formatting;

import android.app.Application;

import timber.log.Timber;

//  One-time start of the core SDK's application-wide parts
public class CoreSdkSetup {

    public static void init(Application app) {
        // Plants a debug tree only when none is planted, so repeat calls or the app's own tree
        // don't duplicate logs.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        ActivityLifecycleTracker.register(app);
    }
}
