/*
 * Has no instances; create passes the module and the config, token-storage and token-API providers
 * unchanged to HttpClientFactory.create and returns that factory.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import com.seltatix.nomnom.sdk.sessionm.token.TokenApi;
import javax.inject.Provider;

/** Provides the token refreshing authenticator; the same binding as {@link HttpClientFactory}. */
public final class CacheControlFactory {
  private CacheControlFactory() {
  }

  public static HttpClientFactory create(SessionMServiceFactory module,
      Provider<SmConfig> configProvider, Provider<TokenStorage> tokenStorageProvider,
      Provider<TokenApi> tokenApiProvider) {
    return HttpClientFactory.create(module, configProvider, tokenStorageProvider, tokenApiProvider);
  }
}
