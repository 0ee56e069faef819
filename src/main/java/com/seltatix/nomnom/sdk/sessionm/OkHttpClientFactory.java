/*
 * Has no instances; create passes the module and the config, interceptor and authenticator
 * providers unchanged to RetrofitFactory.create and returns its result.
 */
package com.seltatix.nomnom.sdk.sessionm;

import javax.inject.Provider;
import okhttp3.Authenticator;
import okhttp3.Interceptor;

/** Provides the authenticated client; the same binding as {@link RetrofitFactory}. */
public final class OkHttpClientFactory {
  private OkHttpClientFactory() {
  }

  public static RetrofitFactory create(SessionMServiceFactory module,
      Provider<SmConfig> configProvider, Provider<Interceptor> interceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    return RetrofitFactory.create(module, configProvider, interceptorProvider, authenticatorProvider);
  }
}
