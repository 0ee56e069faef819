package com.seltatix.apps.stock.views.profile.dialog;

import androidx.lifecycle.w;

public final class ChangePasswordViewModelFactoryBinder {
    public static void setFactory(ChangePasswordDialogFragment sharedViewModelFragment, w.b_2 factory) {
        sharedViewModelFragment.viewModelFactory = factory;
    }
}
