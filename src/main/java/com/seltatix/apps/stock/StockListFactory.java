/*
 * Dagger factory that supplies the UserStorage<UserProfile> from StockModule.userStorage() on each
 * get() and rejects null. The component caches it with DoubleCheck before handing it to the user
 * manager.
 */
package com.seltatix.apps.stock;

import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.nomnom.sdk.sessionm.user.UserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockListFactory implements Factory<UserStorage<UserProfile>> {
  private final StockModule module;

  public StockListFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public UserStorage<UserProfile> get() {
    return stockList();
  }

  public UserStorage<UserProfile> stockList() {
    return provideStockList(module);
  }

  public static StockListFactory create(StockModule module) {
    return new StockListFactory(module);
  }

  public static UserStorage<UserProfile> provideStockList(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.userStorage());
  }
}
