package com.seltatix.apps.stock;

import com.seltatix.nomnom.domain.model.api.CoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<CoreService> {
  private final StockModule module;

  public CoreServiceFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public CoreService get() {
    return provideCoreService(module);
  }

  public static CoreServiceFactory create(StockModule module) {
    return new CoreServiceFactory(module);
  }

  public static CoreService provideCoreService(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.coreService());
  }
}
