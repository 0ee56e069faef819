/*
 * Dagger factory for OrderDashboardViewModel. get resolves both providers at call time and builds
 * a new view model on every call. newInstance builds one from values that are already resolved.
 */
package com.seltatix.apps.stock.views.home.order.callbacks;

import com.seltatix.nomnom.model.data.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModelFactory implements Factory<OrderDashboardViewModel> {
    private final Provider<WelcomeMessageProvider> modelProvider;
    private final Provider<ProfileRepository> serviceProvider;

    public OrderViewModelFactory(Provider<WelcomeMessageProvider> modelProvider, Provider<ProfileRepository> serviceProvider) {
        this.modelProvider = modelProvider;
        this.serviceProvider = serviceProvider;
    }

    public OrderDashboardViewModel createViewModel() {
        // The providers are read in constructor order, welcome source first and profile repository
        // second, so swapping the providers would swap the arguments.
        return newInstance(this.modelProvider.get(), this.serviceProvider.get());
    }

    public static OrderViewModelFactory create(Provider<WelcomeMessageProvider> modelProvider, Provider<ProfileRepository> serviceProvider) {
        return new OrderViewModelFactory(modelProvider, serviceProvider);
    }

    public static OrderDashboardViewModel newInstance(WelcomeMessageProvider welcome, ProfileRepository profile) {
        return new OrderDashboardViewModel(welcome, profile);
    }

    @Override
    public OrderDashboardViewModel get() {
        return this.createViewModel();
    }
}
