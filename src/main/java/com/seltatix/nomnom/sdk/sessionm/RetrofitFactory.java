/*
 * Supplies an OkHttpClient that SessionMServiceFactory.createAuthenticatedClient builds from an
 * SmConfig, an Interceptor and an okhttp3.Authenticator. CacheFactory and HttpClientFactory
 * produce values of the latter two types, so they can be chained into this client. On each get()
 * the three providers are resolved left to right, then the instance overload calls the module and
 * throws if it returns null. ApiFactory also supplies an OkHttpClient, built from the config
 * alone.
 */
package com.seltatix.nomnom.sdk.sessionm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RetrofitFactory implements Factory<OkHttpClient> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  /**
   * Resolved on every get(), so the client receives whatever Interceptor this provider returns at
   * that moment; nothing is cached in the factory.
   */
  private final javax.inject.Provider<Interceptor> interceptorProvider;
  private final javax.inject.Provider<okhttp3.Authenticator> authenticatorProvider;

  public RetrofitFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<Interceptor> interceptorProvider,
      javax.inject.Provider<okhttp3.Authenticator> authenticatorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideRetrofit(module, configProvider, interceptorProvider, authenticatorProvider);
  }

  public static OkHttpClient provideRetrofit(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<Interceptor> interceptorProvider,
      javax.inject.Provider<okhttp3.Authenticator> authenticatorProvider) {
    return provideRetrofit(module, configProvider.get(), interceptorProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<Interceptor> interceptorProvider,
      javax.inject.Provider<okhttp3.Authenticator> authenticatorProvider) {
    return new RetrofitFactory(module, configProvider, interceptorProvider, authenticatorProvider);
  }

  /**
   * A null client from the module becomes a NullPointerException with the given message rather
   * than a null return.
   */
  public static OkHttpClient provideRetrofit(SessionMServiceFactory instance, SmConfig config,
      Interceptor interceptor, okhttp3.Authenticator authenticator) {
    return Preconditions.checkNotNull(instance.createAuthenticatedClient(config, interceptor, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
