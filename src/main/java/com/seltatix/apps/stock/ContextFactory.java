/*
 * Hands out the Context held by StockModule through context(); nothing is cached here, so each
 * get() asks the module again, and checkNotNullFromProvides rejects a null result with a
 * NullPointerException.
 */
package com.seltatix.apps.stock;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final StockModule module;

  public ContextFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(StockModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.context());
  }
}
