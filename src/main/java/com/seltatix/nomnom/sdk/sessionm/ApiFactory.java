/*
 * Supplies an OkHttpClient that SessionMServiceFactory.createHttpClient builds from an SmConfig
 * alone. get() resolves the config from its provider on every call and passes it to the static
 * instance overload. That overload calls the module and rejects a null result, so each get() asks
 * the module for a client again.
 */
package com.seltatix.nomnom.sdk.sessionm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ApiFactory implements Factory<OkHttpClient> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;

  public ApiFactory(SessionMServiceFactory module, javax.inject.Provider<SmConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideApi(module, configProvider);
  }

  public static OkHttpClient provideApi(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider) {
    return provideApi(module, configProvider.get());
  }

  public static ApiFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider) {
    return new ApiFactory(module, configProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if
   * createHttpClient returns null, so a null client never reaches consumers.
   */
  public static OkHttpClient provideApi(SessionMServiceFactory instance, SmConfig config) {
    return Preconditions.checkNotNull(instance.createHttpClient(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
