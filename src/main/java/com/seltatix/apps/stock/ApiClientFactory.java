/*
 * Supplies a KeyValue to the dependency graph: get() and the static provideApiClient both call
 * StockModule.keyValue() and pass the result through checkNotNullFromProvides, which throws a
 * NullPointerException if the module returns null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.KeyValue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<KeyValue> {
  private final StockModule module;

  public ApiClientFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public KeyValue get() {
    return provideApiClient(module);
  }

  public static ApiClientFactory create(StockModule module) {
    return new ApiClientFactory(module);
  }

  public static KeyValue provideApiClient(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.keyValue());
  }
}
