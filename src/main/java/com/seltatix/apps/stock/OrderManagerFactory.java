/*
 * Supplies PushSettings built from the ProfileRepository: get() resolves the repository through
 * its Provider and passes it to StockModule.pushSettings() via provideOrderManager, and a null
 * return from the module raises a NullPointerException.
 */
package com.seltatix.apps.stock;

import com.seltatix.apps.stock.managers.PushSettings;
import com.seltatix.nomnom.model.data.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderManagerFactory implements Factory<PushSettings> {
  private final StockModule module;

  private final Provider<ProfileRepository> provider;

  public OrderManagerFactory(StockModule module, Provider<ProfileRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PushSettings get() {
    // ProfileRepository is fetched at call time, so its scope decides whether PushSettings
    // instances share one repository.
    return provideOrderManager(module, provider.get());
  }

  public static OrderManagerFactory create(StockModule module,
      Provider<ProfileRepository> provider) {
    return new OrderManagerFactory(module, provider);
  }

  public static PushSettings provideOrderManager(StockModule instance, ProfileRepository provider) {
    return Preconditions.checkNotNullFromProvides(instance.pushSettings(provider));
  }
}
