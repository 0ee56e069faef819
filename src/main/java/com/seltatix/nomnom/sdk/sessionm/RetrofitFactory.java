package com.seltatix.nomnom.sdk.sessionm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.u;
import okhttp3.x;

public final class RetrofitFactory implements Factory<x> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<u> interceptorProvider;
  private final javax.inject.Provider<okhttp3.b_2> authenticatorProvider;

  public RetrofitFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<u> interceptorProvider,
      javax.inject.Provider<okhttp3.b_2> authenticatorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public x get() {
    return provideRetrofit(module, configProvider, interceptorProvider, authenticatorProvider);
  }

  public static x provideRetrofit(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<u> interceptorProvider,
      javax.inject.Provider<okhttp3.b_2> authenticatorProvider) {
    return provideRetrofit(module, configProvider.get(), interceptorProvider.get(), authenticatorProvider.get());
  }

  public static RetrofitFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<u> interceptorProvider,
      javax.inject.Provider<okhttp3.b_2> authenticatorProvider) {
    return new RetrofitFactory(module, configProvider, interceptorProvider, authenticatorProvider);
  }

  public static x provideRetrofit(SessionMServiceFactory instance, SmConfig config,
      u interceptor, okhttp3.b_2 authenticator) {
    return Preconditions.checkNotNull(instance.createAuthenticatedClient(config, interceptor, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
