/*
 * Supplies the UserJsonSerializer from StockModule.userJsonSerializer(); nothing is cached in the
 * factory, so each get() calls the module again, and checkNotNullFromProvides turns a null return
 * into a NullPointerException.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.sdk.sessionm.user.UserJsonSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionMStoreFactory implements Factory<UserJsonSerializer> {
  private final StockModule module;

  public SessionMStoreFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public UserJsonSerializer get() {
    return provideSessionMStore(module);
  }

  public static SessionMStoreFactory create(StockModule module) {
    return new SessionMStoreFactory(module);
  }

  public static UserJsonSerializer provideSessionMStore(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.userJsonSerializer());
  }
}
