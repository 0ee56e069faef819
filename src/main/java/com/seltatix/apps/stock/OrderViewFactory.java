/*
 * Dagger factory for WelcomeMessageProvider. Each get() reads a Context from the injected provider
 * and passes it to StockModule.welcomeMessageProvider, rejecting a null result. Because the
 * Context is fetched at get() time rather than at construction, the supplied provider only has to
 * work once get() is called.
 */
package com.seltatix.apps.stock;

import android.content.Context;

import com.seltatix.apps.stock.views.home.order.callbacks.WelcomeMessageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderViewFactory implements Factory<WelcomeMessageProvider> {
  private final StockModule module;

  private final Provider<Context> contextProvider;

  public OrderViewFactory(StockModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomeMessageProvider get() {
    return createOrderView();
  }

  public WelcomeMessageProvider createOrderView() {
    // A new Context lookup and module call happen on every call; the component's DoubleCheck
    // wrapper limits this to one.
    return provideOrderView(module, contextProvider.get());
  }

  public static OrderViewFactory create(
      StockModule module, Provider<Context> contextProvider) {
    return new OrderViewFactory(module, contextProvider);
  }

  public static WelcomeMessageProvider provideOrderView(StockModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.welcomeMessageProvider(context));
  }
}
