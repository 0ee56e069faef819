/*
 * Stores a caller-supplied ViewModelProvider.Factory on a ChangePasswordDialogFragment by writing
 * its viewModelFactory field directly, with neither argument checked.
 */
package com.seltatix.apps.stock.views.profile.dialog;

import androidx.lifecycle.ViewModelProvider;

import com.seltatix.apps.stock.views.profile.a.ChangePasswordDialogFragment;

public final class ChangePasswordViewModelFactoryBinder {
    public static void setFactory(ChangePasswordDialogFragment sharedViewModelFragment, ViewModelProvider.Factory factory) {
        sharedViewModelFragment.viewModelFactory = factory;
    }
}
