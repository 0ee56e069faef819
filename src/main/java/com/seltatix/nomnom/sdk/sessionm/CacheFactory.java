/*
 * Supplies an okhttp3 Interceptor that SessionMServiceFactory.createAuthInterceptor makes from a
 * TokenStorage. get() pulls the storage from its provider on each call and passes it through the
 * provider overload of provideCache to the instance overload, which calls the module and fails
 * fast on null. No instance is kept, so repeated get() calls repeat the module call.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class CacheFactory implements Factory<Interceptor> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<TokenStorage> tokenStorageProvider;

  public CacheFactory(SessionMServiceFactory module,
      javax.inject.Provider<TokenStorage> tokenStorageProvider) {
    this.module = module;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public Interceptor get() {
    return provideCache(module, tokenStorageProvider);
  }

  public static Interceptor provideCache(SessionMServiceFactory module,
      javax.inject.Provider<TokenStorage> tokenStorageProvider) {
    return provideCache(module, tokenStorageProvider.get());
  }

  public static CacheFactory create(SessionMServiceFactory module,
      javax.inject.Provider<TokenStorage> tokenStorageProvider) {
    return new CacheFactory(module, tokenStorageProvider);
  }

  /**
   * A null interceptor from the module raises a NullPointerException here instead of being
   * returned.
   */
  public static Interceptor provideCache(SessionMServiceFactory instance, TokenStorage tokenStorage) {
    return Preconditions.checkNotNull(instance.createAuthInterceptor(tokenStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
