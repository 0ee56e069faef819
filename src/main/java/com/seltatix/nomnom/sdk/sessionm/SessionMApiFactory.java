package com.seltatix.nomnom.sdk.sessionm;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Provides the NomNom password API; the same binding as {@link RepositoryFactory}. */
public final class SessionMApiFactory {
  private SessionMApiFactory() {
  }

  /**
   * This returns a RepositoryFactory, with the arguments passed through unchanged.
   */
  public static RepositoryFactory create(SessionMServiceFactory module,
      Provider<SmConfig> configProvider, Provider<OkHttpClient> clientProvider) {
    return RepositoryFactory.create(module, configProvider, clientProvider);
  }
}
