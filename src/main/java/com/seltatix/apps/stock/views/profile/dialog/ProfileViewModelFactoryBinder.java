/*
 * Writes the given ViewModelProvider.Factory straight into a ProfileDialogFragment's
 * viewModelFactory field; neither argument is checked for null here.
 */
package com.seltatix.apps.stock.views.profile.dialog;

import androidx.lifecycle.ViewModelProvider;

import com.seltatix.apps.stock.views.profile.a.ProfileDialogFragment;

public final class ProfileViewModelFactoryBinder {
    public static void setFactory(ProfileDialogFragment sharedViewModelFragment, ViewModelProvider.Factory factory) {
        sharedViewModelFragment.viewModelFactory = factory;
    }
}
