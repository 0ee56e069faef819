/*
 * Provides the DeliveryAddressStore from StockModule.deliveryAddressStore(); get() forwards to the
 * static provideRepository, which asks the module on each call and throws a NullPointerException
 * if the module hands back null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.DeliveryAddressStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<DeliveryAddressStore> {
  private final StockModule module;

  public RepositoryFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public DeliveryAddressStore get() {
    return provideRepository(module);
  }

  public static RepositoryFactory create(StockModule module) {
    return new RepositoryFactory(module);
  }

  public static DeliveryAddressStore provideRepository(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.deliveryAddressStore());
  }
}
