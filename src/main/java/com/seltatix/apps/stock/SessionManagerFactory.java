/*
 * Exposes a SessionMUserManager for UserProfile as the ProfileRepository binding: get() resolves
 * the manager through its Provider, and StockModule.profileRepository() returns it as the
 * interface, with checkNotNullFromProvides rejecting null.
 */
package com.seltatix.apps.stock;

import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.nomnom.model.data.ProfileRepository;
import com.seltatix.nomnom.sdk.sessionm.user.SessionMUserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<ProfileRepository> {
    private final StockModule module;

    private final Provider<SessionMUserManager<UserProfile>> provider;

    public SessionManagerFactory(StockModule module,
            Provider<SessionMUserManager<UserProfile>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ProfileRepository get() {
        // Code that casts a ProfileRepository back to SessionMUserManager relies on
        // profileRepository() returning a SessionMUserManager; any other implementation makes such
        // casts throw ClassCastException.
        return provideSessionManager(module, provider.get());
    }

    public static SessionManagerFactory create(StockModule module,
            Provider<SessionMUserManager<UserProfile>> provider) {
        return new SessionManagerFactory(module, provider);
    }

    public static ProfileRepository provideSessionManager(StockModule instance,
            SessionMUserManager<UserProfile> provider) {
        return Preconditions.checkNotNullFromProvides(instance.profileRepository(provider));
    }
}
