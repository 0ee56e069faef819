/*
 * Builds a SessionMUserManager<T> from eight dependencies: config, token storage, user storage, a
 * TokenApi, a ProfileApi, an AuthApi, a response mapper and a user JSON serializer. The instance
 * get() forwards its stored providers to the static get. That method resolves each provider once,
 * left to right in declaration order, and passes the results positionally to the manager's
 * constructor. No module method or null check is involved and nothing is cached, so each get()
 * yields a new manager with freshly resolved dependencies.
 */
package com.seltatix.nomnom.sdk.sessionm.user;

import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.sdk.sessionm.SmConfig;
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi;
import dagger.internal.Factory;

/**
 * T ties the UserStorage and ResponseMapper providers to the same Profile subtype, so both must be
 * bound for that subtype.
 */
public final class SessionFactory<T extends Profile> implements Factory<SessionMUserManager<T>> {
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<TokenStorage> tokenStorageProvider;
  private final javax.inject.Provider<UserStorage<T>> userStorageProvider;
  /**
   * Resolved into the TokenApi argument; StoreFactory produces this type.
   */
  private final javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.token.TokenApi> authApiProvider;
  private final javax.inject.Provider<ProfileApi> profileApiProvider;
  /**
   * Resolved into the AuthApi argument; RepositoryFactory produces this type, while the ProfileApi
   * above can come from ServiceFactory.
   */
  private final javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.account.AuthApi> nomNomProfileApiProvider;
  private final javax.inject.Provider<ResponseMapper<T>> responseMapperProvider;
  private final javax.inject.Provider<UserJsonSerializer> userJsonSerializerProvider;

  public SessionFactory(javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<UserStorage<T>> userStorageProvider,
      javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.token.TokenApi> authApiProvider,
      javax.inject.Provider<ProfileApi> profileApiProvider,
      javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.account.AuthApi> nomNomProfileApiProvider,
      javax.inject.Provider<ResponseMapper<T>> responseMapperProvider,
      javax.inject.Provider<UserJsonSerializer> userJsonSerializerProvider) {
    this.configProvider = configProvider;
    this.tokenStorageProvider = tokenStorageProvider;
    this.userStorageProvider = userStorageProvider;
    this.authApiProvider = authApiProvider;
    this.profileApiProvider = profileApiProvider;
    this.nomNomProfileApiProvider = nomNomProfileApiProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.userJsonSerializerProvider = userJsonSerializerProvider;
  }

  @Override
  public SessionMUserManager<T> get() {
    return get(configProvider, tokenStorageProvider, userStorageProvider, authApiProvider, profileApiProvider, nomNomProfileApiProvider, responseMapperProvider, userJsonSerializerProvider);
  }

  /**
   * Shares the name get with the instance method but is static and takes the eight providers
   * explicitly, so it can be called without a factory instance.
   */
  public static <T extends Profile> SessionMUserManager<T> get(
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<UserStorage<T>> userStorageProvider,
      javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.token.TokenApi> authApiProvider,
      javax.inject.Provider<ProfileApi> profileApiProvider,
      javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.account.AuthApi> nomNomProfileApiProvider,
      javax.inject.Provider<ResponseMapper<T>> responseMapperProvider,
      javax.inject.Provider<UserJsonSerializer> userJsonSerializerProvider) {
    // Each provider is called once per manager, so dependencies that a provider creates fresh on
    // each call are not shared between managers.
    SessionMUserManager<T> userManager = new SessionMUserManager<>(configProvider.get(), tokenStorageProvider.get(), userStorageProvider.get(), authApiProvider.get(), profileApiProvider.get(), nomNomProfileApiProvider.get(), responseMapperProvider.get(), userJsonSerializerProvider.get());
    return userManager;
  }

  /**
   * Only stores the providers; none is resolved until get() is called.
   */
  public static <T extends Profile> SessionFactory<T> create(
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<UserStorage<T>> userStorageProvider,
      javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.token.TokenApi> authApiProvider,
      javax.inject.Provider<ProfileApi> profileApiProvider,
      javax.inject.Provider<com.seltatix.nomnom.sdk.sessionm.account.AuthApi> nomNomProfileApiProvider,
      javax.inject.Provider<ResponseMapper<T>> responseMapperProvider,
      javax.inject.Provider<UserJsonSerializer> userJsonSerializerProvider) {
    return new SessionFactory<>(configProvider, tokenStorageProvider, userStorageProvider, authApiProvider, profileApiProvider, nomNomProfileApiProvider, responseMapperProvider, userJsonSerializerProvider);
  }
}
