/*
 * Dagger factory for BostonRewardsViewModel. get resolves the profile repository and loyalty API
 * providers at call time, so each call returns a new view model. The static create and newInstance
 * let callers build the factory or a view model without a constructor call.
 */
package com.seltatix.apps.stock.views.home.rewards;

import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BostonRewardsViewModelFactory implements Factory<BostonRewardsViewModel> {
    private final Provider<ProfileRepository> repositoryProvider;
    private final Provider<LoyaltyRxApi> loyaltyServiceProvider;

    @Override
    public BostonRewardsViewModel get() {
        return createViewModel();
    }

    public BostonRewardsViewModelFactory(Provider<ProfileRepository> repositoryProvider, Provider<LoyaltyRxApi> loyaltyServiceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.loyaltyServiceProvider = loyaltyServiceProvider;
    }

    public BostonRewardsViewModel createViewModel() {
        // Any failure from a provider, such as a null check in the component adapter, surfaces
        // here when the view model is requested.
        return newInstance(this.repositoryProvider.get(), this.loyaltyServiceProvider.get());
    }

    public static BostonRewardsViewModelFactory create(Provider<ProfileRepository> repositoryProvider, Provider<LoyaltyRxApi> loyaltyServiceProvider) {
        return new BostonRewardsViewModelFactory(repositoryProvider, loyaltyServiceProvider);
    }

    public static BostonRewardsViewModel newInstance(ProfileRepository profile, LoyaltyRxApi api) {
        return new BostonRewardsViewModel(profile, api);
    }
}
