/*
 * Supplies an AuthApi, obtained from SessionMServiceFactory.createNomNomProfileApi with an
 * SmConfig and an OkHttpClient. Each get() pulls fresh values from both providers, config first,
 * and forwards them via the provider overload of provideRepository to the instance overload. That
 * overload calls the module and fails on null. SessionFactory takes an AuthApi provider, which
 * this factory can fill.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.account.AuthApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class RepositoryFactory implements Factory<AuthApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public RepositoryFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthApi get() {
    return provideRepository(module, configProvider, clientProvider);
  }

  public static AuthApi provideRepository(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return provideRepository(module, configProvider.get(), clientProvider.get());
  }

  public static RepositoryFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return new RepositoryFactory(module, configProvider, clientProvider);
  }

  /**
   * Only this overload touches the module; the other two just resolve or wrap providers, so a
   * change to how the AuthApi is built belongs here.
   */
  public static AuthApi provideRepository(SessionMServiceFactory instance, SmConfig config,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.createNomNomProfileApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
