package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.profile.NomNomProfileApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.x;

public final class RepositoryFactory implements Factory<NomNomProfileApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<x> clientProvider;

  public RepositoryFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public NomNomProfileApi get() {
    return provideRepository(module, configProvider, clientProvider);
  }

  public static NomNomProfileApi provideRepository(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    return provideRepository(module, configProvider.get(), clientProvider.get());
  }

  public static RepositoryFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<x> clientProvider) {
    return new RepositoryFactory(module, configProvider, clientProvider);
  }

  public static NomNomProfileApi provideRepository(SessionMServiceFactory instance, SmConfig config,
      x client) {
    return Preconditions.checkNotNull(instance.createNomNomProfileApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
