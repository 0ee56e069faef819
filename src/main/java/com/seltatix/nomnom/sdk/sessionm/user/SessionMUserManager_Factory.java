/*
 * Hands all eight providers to SessionFactory.create unchanged, so callers get a SessionFactory
 * typed by the profile class T. No provider's get() is called here.
 */
package com.seltatix.nomnom.sdk.sessionm.user;

import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.sdk.sessionm.SmConfig;
import com.seltatix.nomnom.sdk.sessionm.account.AuthApi;
import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi;
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import com.seltatix.nomnom.sdk.sessionm.token.TokenApi;
import javax.inject.Provider;

/** Provides the SessionM user manager; the same binding as {@link SessionFactory}. */
public final class SessionMUserManager_Factory {
  /**
   * Private, so the class only serves its static create method.
   */
  private SessionMUserManager_Factory() {
  }

  /**
   * The generic T ties the user storage and the response mapper to the same Profile subtype.
   */
  public static <T extends Profile> SessionFactory<T> create(Provider<SmConfig> configProvider,
      Provider<TokenStorage> tokenStorageProvider, Provider<UserStorage<T>> userStorageProvider,
      Provider<TokenApi> tokenApiProvider, Provider<AuthApi> nomNomProfileApiProvider,
      Provider<ProfileApi> profileApiProvider, Provider<ResponseMapper<T>> responseMapperProvider,
      Provider<UserJsonSerializer> userJsonSerializerProvider) {
    return SessionFactory.create(configProvider, tokenStorageProvider, userStorageProvider,
        tokenApiProvider, profileApiProvider, nomNomProfileApiProvider, responseMapperProvider,
        userJsonSerializerProvider);
  }
}
