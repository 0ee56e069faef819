/*
 * Provides the TitleProvider from StockModule.titleProvider(); get() forwards to the static
 * provideSettings, which calls the module on every request and throws a NullPointerException
 * through checkNotNullFromProvides if the result is null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.TitleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<TitleProvider> {
  private final StockModule module;

  public SettingsFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public TitleProvider get() {
    return provideSettings(module);
  }

  public static SettingsFactory create(StockModule module) {
    return new SettingsFactory(module);
  }

  public static TitleProvider provideSettings(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.titleProvider());
  }
}
