/*
 * Hand-wired dependency graph for the rewards screen. initialize builds two providers that pull
 * the profile repository and the loyalty API from the app component, plus a factory provider that
 * combines them into a BostonRewardsViewModel. When onRewardSelected receives a RewardsFragment, a
 * ViewModelFactory backed by a one-entry class-to-provider map is written into that fragment.
 * Instances come only from Builder, which requires a non-null AppComponent.
 */
package com.seltatix.apps.stock.views.home.order.callbacks;

import androidx.lifecycle.ViewModel;

import com.seltatix.apps.stock.AppComponent;
import com.seltatix.apps.stock.views.ViewModelFactory;
import com.seltatix.apps.stock.views.home.rewards.BostonRewardsViewModel;
import com.seltatix.apps.stock.views.home.rewards.BostonRewardsViewModelFactory;
import com.seltatix.apps.stock.views.home.rewards.RewardsFragment;
import com.seltatix.apps.stock.views.home.rewards.RewardsInjector;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerBostonRewardsComponent implements RewardsSelectionListener {
    private Provider<ProfileRepository> repositoryProvider;
    private Provider<LoyaltyRxApi> loyaltyServiceProvider;
    private Provider<BostonRewardsViewModel> viewModelProvider;

    /**
     * The providers are created once here and defer to the app component on every get; this class
     * caches no repository, API or view model.
     */
    private DaggerBostonRewardsComponent(AppComponent appComponent) {
        this.initialize(appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
        // The raw Provider cast lets the typed view model provider stand in as a
        // Provider<ViewModel>; the map's only key is BostonRewardsViewModel.
        return Collections.singletonMap(BostonRewardsViewModel.class, (Provider) this.viewModelProvider);
    }

    private ViewModelFactory viewModelFactory() {
        // A new factory object is built for each injection, but every one wraps the same
        // providers.
        return new ViewModelFactory(this.viewModelMap());
    }

    private void initialize(AppComponent appComponent) {
        this.repositoryProvider = new BostonComponent_RepositoryProvider(appComponent);
        this.loyaltyServiceProvider = new BostonComponent_LoyaltyServiceProvider(appComponent);
        this.viewModelProvider = BostonRewardsViewModelFactory.create(this.repositoryProvider, this.loyaltyServiceProvider);
    }

    @Override
    public void onRewardSelected(RewardsFragment fragment) {
        this.injectFragment(fragment);
    }

    private RewardsFragment injectFragment(RewardsFragment instance) {
        RewardsInjector.injectViewModelFactory(instance, this.viewModelFactory());
        return instance;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public RewardsSelectionListener build() {
            // Throws if setAppComponent was never called, so a component is never built without
            // its parent graph.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new DaggerBostonRewardsComponent(this.appComponent);
        }
    }

    /**
     * Adapts the app component's loyaltyRxApi accessor into a Provider; checkNotNullFromComponent
     * fails at get time if the component returns null.
     */
    private static final class BostonComponent_LoyaltyServiceProvider implements Provider {
        private final AppComponent component;

        BostonComponent_LoyaltyServiceProvider(AppComponent component) {
            this.component = component;
        }

        public LoyaltyRxApi createLoyaltyService() {
            return Preconditions.checkNotNullFromComponent(this.component.loyaltyRxApi());
        }

        @Override
        public Object get() {
            return this.createLoyaltyService();
        }
    }

    /**
     * Same adapter for profileRepository, with the same null check on every get.
     */
    private static final class BostonComponent_RepositoryProvider implements Provider {
        private final AppComponent component;

        BostonComponent_RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        public ProfileRepository createRepository() {
            return Preconditions.checkNotNullFromComponent(this.component.profileRepository());
        }

        @Override
        public Object get() {
            return this.createRepository();
        }
    }
}
