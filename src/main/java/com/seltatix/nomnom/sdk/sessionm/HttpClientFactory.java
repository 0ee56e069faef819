/*
 * Supplies an okhttp3.Authenticator that SessionMServiceFactory.createAuthenticator assembles from
 * an SmConfig, a TokenStorage and a TokenApi. get() resolves all three providers afresh on each
 * call, in that order, because Java evaluates arguments left to right. The instance overload then
 * calls the module and refuses a null result. The four-provider create builds this factory, while
 * the two-provider create returns an ApiFactory instead.
 */
package com.seltatix.nomnom.sdk.sessionm;

import com.seltatix.nomnom.sdk.sessionm.token.TokenApi;
import com.seltatix.nomnom.sdk.sessionm.auth.TokenStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory<okhttp3.Authenticator> {
  private final SessionMServiceFactory module;
  private final javax.inject.Provider<SmConfig> configProvider;
  private final javax.inject.Provider<TokenStorage> tokenStorageProvider;
  /**
   * Supplies the TokenApi handed to the authenticator; StoreFactory produces values of this type.
   */
  private final javax.inject.Provider<TokenApi> authApiProvider;

  public HttpClientFactory(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<TokenApi> authApiProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.tokenStorageProvider = tokenStorageProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public okhttp3.Authenticator get() {
    return provideHttpClient(module, configProvider, tokenStorageProvider, authApiProvider);
  }

  public static okhttp3.Authenticator provideHttpClient(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<TokenApi> authApiProvider) {
    return provideHttpClient(module, configProvider.get(), tokenStorageProvider.get(), authApiProvider.get());
  }

  /** The plain client without token handling: the same binding as {@link ApiFactory}. */
  public static ApiFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider) {
    return ApiFactory.create(module, configProvider);
  }

  /**
   * Overloaded with the two-argument create above and chosen by argument count alone, so there is
   * no way to get this factory from only a config provider.
   */
  public static HttpClientFactory create(SessionMServiceFactory module,
      javax.inject.Provider<SmConfig> configProvider,
      javax.inject.Provider<TokenStorage> tokenStorageProvider,
      javax.inject.Provider<TokenApi> authApiProvider) {
    return new HttpClientFactory(module, configProvider, tokenStorageProvider, authApiProvider);
  }

  /**
   * A null authenticator from the module becomes a NullPointerException rather than a null return.
   */
  public static okhttp3.Authenticator provideHttpClient(SessionMServiceFactory instance, SmConfig config,
      TokenStorage tokenStorage, TokenApi authApi) {
    return Preconditions.checkNotNull(instance.createAuthenticator(config, tokenStorage, authApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
