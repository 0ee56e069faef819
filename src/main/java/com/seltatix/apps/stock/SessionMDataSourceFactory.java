/*
 * Supplies a ResponseMapper typed to UserProfile from StockModule.responseMapper();
 * checkNotNullFromProvides throws a NullPointerException if the module returns null, so consumers
 * never receive a null mapper through this path.
 */
package com.seltatix.apps.stock;

import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.nomnom.sdk.sessionm.user.ResponseMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionMDataSourceFactory implements Factory<ResponseMapper<UserProfile>> {
  private final StockModule module;

  public SessionMDataSourceFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public ResponseMapper<UserProfile> get() {
    return provideSessionMDataSource(module);
  }

  public static SessionMDataSourceFactory create(StockModule module) {
    return new SessionMDataSourceFactory(module);
  }

  public static ResponseMapper<UserProfile> provideSessionMDataSource(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.responseMapper());
  }
}
