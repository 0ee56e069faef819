/*
 * Dependency-injection component for the profile screens. A builder takes the AppComponent, and
 * two providers pull the ProfileRepository and PushSettings from it to feed a provider of
 * UserProfileViewModel instances. Each visit method, called with a screen, builds a
 * ViewModelFactory whose map holds only the UserProfileViewModel entry and stores it in that
 * screen through the screen's injector or binder class.
 */
package com.seltatix.apps.stock.views.profile;

import androidx.lifecycle.ViewModel;

import com.seltatix.apps.stock.AppComponent;
import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.apps.stock.views.ViewModelFactory;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardViewModelHelper;
import com.seltatix.apps.stock.views.profile.a.ChangePasswordDialogFragment;
import com.seltatix.apps.stock.views.profile.dialog.ChangePasswordViewModelFactoryBinder;
import com.seltatix.apps.stock.views.profile.a.ProfileDialogFragment;
import com.seltatix.apps.stock.views.profile.dialog.ProfileViewModelFactoryBinder;
import com.seltatix.nomnom.model.data.ProfileRepository;

import java.util.Collections;
import java.util.Map;

public final class ProfileComponentImpl implements ProfileScreenVisitor {

    /**
     * Set once in initialize. The repository and push-settings providers ask the AppComponent
     * again on every get, so none of these providers caches those objects.
     */
    private javax.inject.Provider<ProfileRepository> coreServiceProvider;
    private javax.inject.Provider<PushSettings> stockManagerProvider;
    private javax.inject.Provider<UserProfileViewModel> profileViewModelProvider;

    public static ProfileComponentBuilder builder() {
        return new ProfileComponentBuilder();
    }

    /**
     * Builds a one-entry map keyed by UserProfileViewModel.class, so no other ViewModel class has
     * an entry. The raw Provider cast is needed because a Provider<UserProfileViewModel> is not a
     * Provider<ViewModel> under Java generics.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelMap() {
        return Collections.singletonMap(UserProfileViewModel.class, (javax.inject.Provider) profileViewModelProvider);
    }

    /**
     * Creates a new factory and map on every call, so each injected screen gets its own factory
     * instance while all of them share the same view-model provider.
     */
    private ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(viewModelMap());
    }

    private ProfileComponentImpl(AppComponent appComponent) {
        initialize(appComponent);
    }

    /**
     * Order matters: both source providers must exist before ProfileViewModelFactory.create
     * captures them.
     */
    private void initialize(AppComponent appComponent) {
        this.coreServiceProvider = new CoreServiceProvider(appComponent);
        this.stockManagerProvider = new StockManagerProvider(appComponent);
        this.profileViewModelProvider = ProfileViewModelFactory.create(coreServiceProvider, stockManagerProvider);
    }

    @Override
    public void visitDashboard(DashboardActivity dashboardActivity) {
        injectDashboard(dashboardActivity);
    }

    @Override
    public void visitBostonProfile(BostonProfileActivity bostonProfileActivity) {
        injectBostonProfile(bostonProfileActivity);
    }

    @Override
    public void visitProfileFragment(ProfileFragment profileFragment) {
        injectProfileFragment(profileFragment);
    }

    @Override
    public void visitProfileSheet(ProfileDialogFragment profileDialogFragment) {
        injectSectionFragment(profileDialogFragment);
    }

    @Override
    public void visitProfileDialog(ChangePasswordDialogFragment changePasswordDialogFragment) {
        injectSettingsFragment(changePasswordDialogFragment);
    }

    /**
     * The inject helpers return their argument, but the visit methods ignore that value.
     */
    private DashboardActivity injectDashboard(DashboardActivity dashboardActivity) {
        DashboardViewModelHelper.setViewModelFactory(dashboardActivity, viewModelFactory());
        return dashboardActivity;
    }

    private BostonProfileActivity injectBostonProfile(BostonProfileActivity profileActivity) {
        BostonProfileViewModelInjector.injectViewModelFactory(profileActivity, viewModelFactory());
        return profileActivity;
    }

    private ProfileFragment injectProfileFragment(ProfileFragment profileFragment) {
        ProfileFragmentViewModelInjector.injectViewModelFactory(profileFragment, viewModelFactory());
        return profileFragment;
    }

    private ProfileDialogFragment injectSectionFragment(ProfileDialogFragment fragment) {
        ProfileViewModelFactoryBinder.setFactory(fragment, viewModelFactory());
        return fragment;
    }

    private ChangePasswordDialogFragment injectSettingsFragment(ChangePasswordDialogFragment fragment) {
        ChangePasswordViewModelFactoryBinder.setFactory(fragment, viewModelFactory());
        return fragment;
    }

    public static final class ProfileComponentBuilder {
        private AppComponent appComponent;

        private ProfileComponentBuilder() {
        }

        /**
         * Rejects a null AppComponent at once with a NullPointerException from checkNotNull.
         */
        public ProfileComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if appComponent was never set before build.
         */
        public ProfileScreenVisitor build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ProfileComponentImpl(appComponent);
        }
    }

    /**
     * Adapts the AppComponent's profileRepository() to a Provider. checkNotNullFromComponent
     * throws on a null result, so get never returns null.
     */
    private static final class CoreServiceProvider implements javax.inject.Provider<ProfileRepository> {
        private final AppComponent appComponent;

        CoreServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ProfileRepository get() {
            return provideNomNomService();
        }

        public ProfileRepository provideNomNomService() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.profileRepository());
        }
    }

    /**
     * Follows the same pattern for pushSettings(): each get asks the AppComponent again and
     * rejects a null result.
     */
    private static final class StockManagerProvider implements javax.inject.Provider<PushSettings> {
        private final AppComponent appComponent;

        StockManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PushSettings get() {
            return provideStockManager();
        }

        public PushSettings provideStockManager() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.pushSettings());
        }
    }
}
