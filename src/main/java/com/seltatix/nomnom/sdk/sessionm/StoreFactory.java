package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.auth.AuthApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.x;

public final class StoreFactory implements Factory<AuthApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<x> clientProvider;

  public StoreFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthApi get() {
    return provideStore(module, configProvider, clientProvider);
  }

  public static AuthApi provideStore(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    return provideStore(module, configProvider.get(), clientProvider.get());
  }

  public static StoreFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    return new StoreFactory(module, configProvider, clientProvider);
  }

  public static AuthApi provideStore(SessionMServiceFactory instance, SmConfig config,
      x client) {
    return Preconditions.checkNotNull(instance.createSessionMTokenApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
