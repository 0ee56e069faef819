/*
 * Supplies an ItemStore by calling StockModule.itemStore() on every get(); the static
 * provideConfig wraps the result in checkNotNullFromProvides, so a null from the module fails with
 * a NullPointerException rather than being injected.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.ItemStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<ItemStore> {
  private final StockModule module;

  public ConfigFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public ItemStore get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(StockModule module) {
    return new ConfigFactory(module);
  }

  public static ItemStore provideConfig(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.itemStore());
  }
}
