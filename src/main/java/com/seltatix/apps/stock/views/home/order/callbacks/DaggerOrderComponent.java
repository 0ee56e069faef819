/*
 * Hand-wired dependency graph for the order dashboard. initialize wraps the app component's
 * welcome-message provider and profile repository in providers and hands both to
 * OrderViewModelFactory. onDashboardAttached then injects a ViewModelFactory, keyed only by
 * OrderDashboardViewModel, into the fragment. Build it through Builder with a non-null
 * AppComponent.
 */
package com.seltatix.apps.stock.views.home.order.callbacks;

import androidx.lifecycle.ViewModel;

import com.seltatix.apps.stock.AppComponent;
import com.seltatix.apps.stock.views.ViewModelFactory;
import com.seltatix.nomnom.model.data.ProfileRepository;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerOrderComponent implements DashboardFragmentListener {
    private Provider<WelcomeMessageProvider> repositoryProvider;
    private Provider<ProfileRepository> serviceProvider;
    private Provider<OrderDashboardViewModel> viewModelProvider;

    private DaggerOrderComponent(AppComponent appComponent) {
        this.initialize(appComponent);
    }

    public static DaggerOrderComponent.Builder builder() {
        return new DaggerOrderComponent.Builder();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
        // A single-entry map: OrderDashboardViewModel is the only class registered with the
        // factory built from it.
        return Collections.singletonMap(OrderDashboardViewModel.class, (Provider) this.viewModelProvider);
    }

    private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(this.viewModelMap());
    }

    /**
     * Provider order matters because OrderViewModelFactory.create takes the welcome source first
     * and the profile repository second.
     */
    private void initialize(AppComponent appComponent) {
        this.repositoryProvider = new OrderComponent_RepositoryProvider(appComponent);
        this.serviceProvider = new OrderComponent_ServiceProvider(appComponent);
        this.viewModelProvider = OrderViewModelFactory.create(this.repositoryProvider, this.serviceProvider);
    }

    @Override
    public void onDashboardAttached(BostonOrderDashboardFragment fragment) {
        this.injectFragment(fragment);
    }

    /**
     * Writes the factory into the fragment's field and does nothing else; the fragment must still
     * create its view model itself.
     */
    private BostonOrderDashboardFragment injectFragment(BostonOrderDashboardFragment instance) {
        OrderInjector.injectViewModelFactory(instance, this.viewModelFactory());
        return instance;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public DaggerOrderComponent.Builder setAppComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public DashboardFragmentListener build() {
            // Fails fast when the required AppComponent was not supplied.
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new DaggerOrderComponent(this.appComponent);
        }
    }

    /**
     * Each get asks the app component again for its welcome-message provider and rejects a null
     * result.
     */
    private static final class OrderComponent_RepositoryProvider implements Provider {
        private final AppComponent component;

        OrderComponent_RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        public WelcomeMessageProvider createRepository() {
            return Preconditions.checkNotNullFromComponent(this.component.welcomeMessageProvider());
        }

        @Override
        public Object get() {
            return this.createRepository();
        }
    }

    private static final class OrderComponent_ServiceProvider implements Provider {
        private final AppComponent component;

        OrderComponent_ServiceProvider(AppComponent component) {
            this.component = component;
        }

        public ProfileRepository createService() {
            return Preconditions.checkNotNullFromComponent(this.component.profileRepository());
        }

        @Override
        public Object get() {
            return this.createService();
        }
    }
}
