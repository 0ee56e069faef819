/*
 * Turns a LoyaltyRepositoryImpl into the LoyaltyRxApi binding: get() pulls the repository from its
 * Provider and passes it to StockModule.loyaltyRxApi() through provideLoyaltyService, and
 * checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;
import com.seltatix.nomnom.sdk.sessionm.loyalty.LoyaltyRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoyaltyServiceFactory implements Factory<LoyaltyRxApi> {
  private final StockModule module;

  private final Provider<LoyaltyRepositoryImpl> provider;

  public LoyaltyServiceFactory(StockModule module,
      Provider<LoyaltyRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LoyaltyRxApi get() {
    // A fresh provider.get() per call means this binding follows the scope of the
    // LoyaltyRepositoryImpl provider, not any caching here.
    return provideLoyaltyService(module, provider.get());
  }

  public static LoyaltyServiceFactory create(StockModule module,
      Provider<LoyaltyRepositoryImpl> provider) {
    return new LoyaltyServiceFactory(module, provider);
  }

  public static LoyaltyRxApi provideLoyaltyService(StockModule instance,
      LoyaltyRepositoryImpl provider) {
    return Preconditions.checkNotNullFromProvides(instance.loyaltyRxApi(provider));
  }
}
