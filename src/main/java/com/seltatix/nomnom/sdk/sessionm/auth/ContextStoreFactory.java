/*
 * Supplies a TokenStorage by calling its constructor with the Android Context from the provider.
 * Each get() constructs again, so callers receive a new TokenStorage every time.
 */
package com.seltatix.nomnom.sdk.sessionm.auth;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextStoreFactory implements Factory<TokenStorage> {
  private final Provider<Context> contextProvider;

  public ContextStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenStorage get() {
    return provideLocalStore(contextProvider);
  }

  /**
   * The Context is resolved when this runs, not when the factory is created.
   */
  public static TokenStorage provideLocalStore(Provider<Context> contextProvider) {
    return new TokenStorage(contextProvider.get());
  }

  public static ContextStoreFactory create(Provider<Context> contextProvider) {
    return new ContextStoreFactory(contextProvider);
  }
}
