/*
 * Supplies the RestaurantRepository returned by StockModule.restaurantRepository(); get() and the
 * static provideStorage share one path, and checkNotNullFromProvides throws a NullPointerException
 * instead of letting a null repository be injected.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.model.data.RestaurantRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory implements Factory<RestaurantRepository> {
  private final StockModule module;

  public StorageFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public RestaurantRepository get() {
    return provideStorage(module);
  }

  public static StorageFactory create(StockModule module) {
    return new StorageFactory(module);
  }

  public static RestaurantRepository provideStorage(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.restaurantRepository());
  }
}
