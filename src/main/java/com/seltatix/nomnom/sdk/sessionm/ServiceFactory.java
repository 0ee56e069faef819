/*
 * Supplies a ProfileApi built by SessionMServiceFactory.createSessionMProfileApi from an SmConfig
 * and an OkHttpClient. get() resolves the config and then the client on every call and hands them
 * through the provider overload to the instance overload. That overload calls the module and
 * throws a NullPointerException on a null result. SessionFactory takes a ProfileApi provider,
 * which this factory can fill.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ServiceFactory implements Factory<ProfileApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public ServiceFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ProfileApi get() {
    return provideService(module, configProvider, clientProvider);
  }

  public static ProfileApi provideService(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return provideService(module, configProvider.get(), clientProvider.get());
  }

  public static ServiceFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return new ServiceFactory(module, configProvider, clientProvider);
  }

  /**
   * Both arguments pass to the module without a null check here; only the returned ProfileApi is
   * checked.
   */
  public static ProfileApi provideService(SessionMServiceFactory instance, SmConfig config,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.createSessionMProfileApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
