package com.seltatix.apps.stock.views.profile;

import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.nomnom.model.data.ProfileRepository;

public final class ProfileViewModelFactory implements a.a.b_2<UserProfileViewModel> {
    private final javax.a.a_2<ProfileRepository> coreServiceProvider;
    private final javax.a.a_2<PushSettings> stockManagerProvider;

    public UserProfileViewModel createProfileViewModel() {
        return newInstance(coreServiceProvider.d(), stockManagerProvider.d());
    }

    public ProfileViewModelFactory(javax.a.a_2<ProfileRepository> coreServiceProvider, javax.a.a_2<PushSettings> stockManagerProvider) {
        this.coreServiceProvider = coreServiceProvider;
        this.stockManagerProvider = stockManagerProvider;
    }

    @Override
    public UserProfileViewModel d() {
        return this.createProfileViewModel();
    }

    public static ProfileViewModelFactory create(javax.a.a_2<ProfileRepository> coreServiceProvider, javax.a.a_2<PushSettings> stockManagerProvider) {
        return new ProfileViewModelFactory(coreServiceProvider, stockManagerProvider);
    }

    public static UserProfileViewModel newInstance(ProfileRepository profileRepository, PushSettings pushSettings) {
        return new UserProfileViewModel(profileRepository, pushSettings);
    }
}
