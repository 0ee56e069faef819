/*
 * Builds a LoyaltyApi from a LoyaltyRxApi: get() first resolves the LoyaltyRxApi through the
 * injected Provider, then hands it to StockModule.loyaltyApi() via provideLoyaltyApi, which
 * rejects a null result with a NullPointerException.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyRxApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoyaltyApiFactory implements Factory<LoyaltyApi> {
  private final StockModule module;

  private final Provider<LoyaltyRxApi> provider;

  public LoyaltyApiFactory(StockModule module, Provider<LoyaltyRxApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LoyaltyApi get() {
    // The provider is queried on every call, so whether the LoyaltyRxApi is shared depends on how
    // that Provider is scoped.
    return provideLoyaltyApi(module, provider.get());
  }

  public static LoyaltyApiFactory create(StockModule module,
      Provider<LoyaltyRxApi> provider) {
    return new LoyaltyApiFactory(module, provider);
  }

  public static LoyaltyApi provideLoyaltyApi(StockModule instance,
      LoyaltyRxApi provider) {
    return Preconditions.checkNotNullFromProvides(instance.loyaltyApi(provider));
  }
}
