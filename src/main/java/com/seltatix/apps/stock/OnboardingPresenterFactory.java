/*
 * Exposes a SharedPrefsOnBoardingStatus as the OnBoardingStatus binding by passing the provided
 * instance through StockModule.onBoardingStatus(); providePresenter also lets callers do this
 * without a Factory object, and a null module result throws a NullPointerException.
 */
package com.seltatix.apps.stock;

import com.seltatix.apps.stock.views.onboarding.OnBoardingStatus;
import com.seltatix.apps.stock.views.onboarding.SharedPrefsOnBoardingStatus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingPresenterFactory implements Factory<OnBoardingStatus> {
  private final StockModule module;

  private final Provider<SharedPrefsOnBoardingStatus> provider;

  public OnboardingPresenterFactory(StockModule module,
      Provider<SharedPrefsOnBoardingStatus> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OnBoardingStatus get() {
    // Resolution happens here rather than in the constructor, so the SharedPrefsOnBoardingStatus
    // is not requested until an OnBoardingStatus is asked for.
    return providePresenter(module, provider.get());
  }

  public static OnboardingPresenterFactory create(StockModule module,
      Provider<SharedPrefsOnBoardingStatus> provider) {
    return new OnboardingPresenterFactory(module, provider);
  }

  public static OnBoardingStatus providePresenter(StockModule instance,
      SharedPrefsOnBoardingStatus provider) {
    return Preconditions.checkNotNullFromProvides(instance.onBoardingStatus(provider));
  }
}
