/*
 * Writes the given ViewModel factory into a ProfileFragment's viewModelFactory field, where the
 * fragment later reads it to create its view models.
 */
package com.seltatix.apps.stock.views.profile;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileFragmentViewModelInjector {
    public static void injectViewModelFactory(ProfileFragment profileFragment, ViewModelProvider.Factory vmFactory) {
        profileFragment.viewModelFactory = vmFactory;
    }
}
