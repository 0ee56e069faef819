package com.seltatix.nomnom.sdk.sessionm;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Provides the token API; the same binding as {@link StoreFactory}. */
public final class TokenApiFactory {
  private TokenApiFactory() {
  }

  /**
   * This returns a StoreFactory, with the arguments passed through unchanged.
   */
  public static StoreFactory create(SessionMServiceFactory module,
      Provider<SmConfig> configProvider, Provider<OkHttpClient> clientProvider) {
    return StoreFactory.create(module, configProvider, clientProvider);
  }
}
