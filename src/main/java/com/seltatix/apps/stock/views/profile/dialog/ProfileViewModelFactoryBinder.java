package com.seltatix.apps.stock.views.profile.dialog;

import androidx.lifecycle.w;

public final class ProfileViewModelFactoryBinder {
    public static void setFactory(ProfileDialogFragment sharedViewModelFragment, w.b_2 factory) {
        sharedViewModelFragment.viewModelFactory = factory;
    }
}
