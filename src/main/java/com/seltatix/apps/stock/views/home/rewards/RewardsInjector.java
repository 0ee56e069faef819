/*
 * Injection step for the rewards screen: stores the factory in the fragment's viewModelFactory
 * field.
 */
package com.seltatix.apps.stock.views.home.rewards;

import androidx.lifecycle.ViewModelProvider;

public final class RewardsInjector {
    public static void injectViewModelFactory(RewardsFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
