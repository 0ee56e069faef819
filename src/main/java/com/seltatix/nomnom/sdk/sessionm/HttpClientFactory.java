package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.auth.AuthApi;
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory<okhttp3.b_2> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<TokenStorage> tokenStorageProvider;
  private final javax.inject.Provider<AuthApi> authApiProvider;

  public HttpClientFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<AuthApi> authApiProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.tokenStorageProvider = tokenStorageProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public okhttp3.b_2 get() {
    return provideHttpClient(module, configProvider, tokenStorageProvider, authApiProvider);
  }

  public static okhttp3.b_2 provideHttpClient(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<AuthApi> authApiProvider) {
    return provideHttpClient(module, configProvider.get(), tokenStorageProvider.get(), authApiProvider.get());
  }

  public static HttpClientFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<AuthApi> authApiProvider) {
    return new HttpClientFactory(module, configProvider, tokenStorageProvider, authApiProvider);
  }

  public static okhttp3.b_2 provideHttpClient(SessionMServiceFactory instance, SmConfig config,
      TokenStorage tokenStorage, AuthApi authApi) {
    return Preconditions.checkNotNull(instance.createAuthenticator(config, tokenStorage, authApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
