package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.account.ProfileApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.x;

public final class ServiceFactory implements Factory<ProfileApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<x> clientProvider;

  public ServiceFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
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
      javax.inject.Provider<x> clientProvider) {
    return provideService(module, configProvider.get(), clientProvider.get());
  }

  public static ServiceFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    return new ServiceFactory(module, configProvider, clientProvider);
  }

  public static ProfileApi provideService(SessionMServiceFactory instance, SmConfig config,
      x client) {
    return Preconditions.checkNotNull(instance.createSessionMProfileApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
