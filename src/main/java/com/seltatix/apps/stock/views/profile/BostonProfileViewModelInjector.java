/*
 * Stores a ViewModel factory into a BostonProfileActivity's viewModelFactory field, where the
 * activity later reads it to create its view models.
 */
package com.seltatix.apps.stock.views.profile;

import androidx.lifecycle.ViewModelProvider;

public final class BostonProfileViewModelInjector {
    public static void injectViewModelFactory(BostonProfileActivity activity, ViewModelProvider.Factory vmFactory) {
        activity.viewModelFactory = vmFactory;
    }
}
