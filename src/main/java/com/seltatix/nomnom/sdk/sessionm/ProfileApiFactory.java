package com.seltatix.nomnom.sdk.sessionm;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Provides the SessionM profile API; the same binding as {@link ServiceFactory}. */
public final class ProfileApiFactory {
  private ProfileApiFactory() {
  }

  /**
   * This returns a ServiceFactory, with the arguments passed through unchanged.
   */
  public static ServiceFactory create(SessionMServiceFactory module,
      Provider<SmConfig> configProvider, Provider<OkHttpClient> clientProvider) {
    return ServiceFactory.create(module, configProvider, clientProvider);
  }
}
