package com.seltatix.apps.stock.views.profile;

import androidx.lifecycle.w;

public final class ProfileFragmentViewModelInjector {
    public static void injectViewModelFactory(ProfileFragment profileFragment, w.b_2 vmFactory) {
        profileFragment.viewModelFactory = vmFactory;
    }
}
