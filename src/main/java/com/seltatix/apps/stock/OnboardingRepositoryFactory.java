/*
 * Binds PreferencesProvider to a ContextPreferencesProvider: get() obtains the concrete instance
 * from its Provider and lets StockModule.preferencesProvider() return it as the interface type,
 * with checkNotNullFromProvides throwing a NullPointerException on a null result.
 */
package com.seltatix.apps.stock;

import com.seltatix.apps.stock.factories.PreferencesProvider;
import com.seltatix.apps.stock.factories.ContextPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingRepositoryFactory implements Factory<PreferencesProvider> {
  private final StockModule module;

  private final Provider<ContextPreferencesProvider> provider;

  public OnboardingRepositoryFactory(StockModule module,
      Provider<ContextPreferencesProvider> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PreferencesProvider get() {
    // Each call resolves the provider again; the constructor only stores it, so building this
    // factory does not request a ContextPreferencesProvider.
    return provideOnboardingRepository(module, provider.get());
  }

  public static OnboardingRepositoryFactory create(StockModule module,
      Provider<ContextPreferencesProvider> provider) {
    return new OnboardingRepositoryFactory(module, provider);
  }

  public static PreferencesProvider provideOnboardingRepository(StockModule instance,
      ContextPreferencesProvider provider) {
    return Preconditions.checkNotNullFromProvides(instance.preferencesProvider(provider));
  }
}
