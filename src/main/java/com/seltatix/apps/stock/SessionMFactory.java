/*
 * Provides the SmConfig returned by StockModule.smConfig(); get() delegates to the static
 * provideSessionM, and checkNotNullFromProvides throws a NullPointerException when the module
 * yields null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.sdk.sessionm.SmConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionMFactory implements Factory<SmConfig> {
  private final StockModule module;

  public SessionMFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public SmConfig get() {
    return provideSessionM(module);
  }

  public static SessionMFactory create(StockModule module) {
    return new SessionMFactory(module);
  }

  public static SmConfig provideSessionM(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.smConfig());
  }
}
