/*
 * Supplies a Marker2 from StockModule.coreService(); get() forwards to the static
 * provideCoreService, which callers can also use directly, and checkNotNullFromProvides turns a
 * null module result into a NullPointerException.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.Marker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<Marker2> {
  private final StockModule module;

  public CoreServiceFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public Marker2 get() {
    return provideCoreService(module);
  }

  public static CoreServiceFactory create(StockModule module) {
    return new CoreServiceFactory(module);
  }

  public static Marker2 provideCoreService(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.coreService());
  }
}
