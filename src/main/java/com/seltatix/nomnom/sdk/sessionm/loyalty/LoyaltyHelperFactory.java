/*
 * Dagger factory that builds a new LoyaltyInformationStorage from the provider's context on each
 * get. The static provideLoyaltyStorage does the same build without a factory instance, and create
 * wraps a context provider in a factory.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoyaltyHelperFactory implements Factory<LoyaltyInformationStorage> {
  private final Provider<Context> contextProvider;

  public LoyaltyHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoyaltyInformationStorage get() {
    return provideLoyaltyStorage(contextProvider);
  }

  public static LoyaltyInformationStorage provideLoyaltyStorage(Provider<Context> contextProvider) {
    return new LoyaltyInformationStorage(contextProvider.get());
  }

  public static LoyaltyHelperFactory create(Provider<Context> contextProvider) {
    return new LoyaltyHelperFactory(contextProvider);
  }
}
