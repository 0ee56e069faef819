/*
 * Supplies a TokenApi that SessionMServiceFactory.createSessionMTokenApi builds from an SmConfig
 * and an OkHttpClient. On each get() both providers are resolved, config first, and the instance
 * overload calls the module and rejects null. HttpClientFactory and SessionFactory both take
 * TokenApi providers, so this factory can feed either.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.token.TokenApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class StoreFactory implements Factory<TokenApi> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<OkHttpClient> clientProvider;

  public StoreFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public TokenApi get() {
    return provideStore(module, configProvider, clientProvider);
  }

  public static TokenApi provideStore(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return provideStore(module, configProvider.get(), clientProvider.get());
  }

  public static StoreFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return new StoreFactory(module, configProvider, clientProvider);
  }

  /**
   * Only the result is null-checked; a null config or client goes straight to the module.
   */
  public static TokenApi provideStore(SessionMServiceFactory instance, SmConfig config,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.createSessionMTokenApi(config, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
