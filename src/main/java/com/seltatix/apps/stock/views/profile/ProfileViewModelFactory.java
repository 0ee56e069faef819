/*
 * Dagger-style factory for UserProfileViewModel. It keeps providers for the repository and push
 * settings, and each get pulls current values from both and constructs a new view model. create
 * only wraps the providers, while newInstance builds a view model directly from ready objects.
 */
package com.seltatix.apps.stock.views.profile;

import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.nomnom.model.data.ProfileRepository;

public final class ProfileViewModelFactory implements dagger.internal.Factory<UserProfileViewModel> {
    private final javax.inject.Provider<ProfileRepository> coreServiceProvider;
    private final javax.inject.Provider<PushSettings> stockManagerProvider;

    /**
     * Queries both providers at call time, repository first and push settings second.
     */
    public UserProfileViewModel createProfileViewModel() {
        return newInstance(coreServiceProvider.get(), stockManagerProvider.get());
    }

    public ProfileViewModelFactory(javax.inject.Provider<ProfileRepository> coreServiceProvider, javax.inject.Provider<PushSettings> stockManagerProvider) {
        this.coreServiceProvider = coreServiceProvider;
        this.stockManagerProvider = stockManagerProvider;
    }

    @Override
    public UserProfileViewModel get() {
        return this.createProfileViewModel();
    }

    public static ProfileViewModelFactory create(javax.inject.Provider<ProfileRepository> coreServiceProvider, javax.inject.Provider<PushSettings> stockManagerProvider) {
        return new ProfileViewModelFactory(coreServiceProvider, stockManagerProvider);
    }

    public static UserProfileViewModel newInstance(ProfileRepository profileRepository, PushSettings pushSettings) {
        return new UserProfileViewModel(profileRepository, pushSettings);
    }
}
