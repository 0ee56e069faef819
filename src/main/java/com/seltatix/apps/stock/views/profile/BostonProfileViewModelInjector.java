package com.seltatix.apps.stock.views.profile;

import androidx.lifecycle.w;

public final class BostonProfileViewModelInjector {
    public static void injectViewModelFactory(BostonProfileActivity activity, w.b_2 vmFactory) {
        activity.viewModelFactory = vmFactory;
    }
}
