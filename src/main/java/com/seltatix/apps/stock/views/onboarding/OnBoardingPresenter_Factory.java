/*
 * Dagger factory that builds a SharedPrefsOnBoardingStatus from a PreferencesProvider. get pulls a
 * PreferencesProvider from the injected provider on each call and passes it to provideRepository,
 * which constructs a new SharedPrefsOnBoardingStatus every time; nothing is cached here.
 */
package com.seltatix.apps.stock.views.onboarding;

import com.seltatix.apps.stock.factories.PreferencesProvider;

public final class OnBoardingPresenter_Factory implements dagger.internal.Factory<SharedPrefsOnBoardingStatus> {
  private final javax.inject.Provider<PreferencesProvider> sessionProvider;

  public OnBoardingPresenter_Factory(javax.inject.Provider<PreferencesProvider> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SharedPrefsOnBoardingStatus get() {
    return provideRepository(sessionProvider.get());
  }

  public static OnBoardingPresenter_Factory create(javax.inject.Provider<PreferencesProvider> sessionProvider) {
    return new OnBoardingPresenter_Factory(sessionProvider);
  }

  public static SharedPrefsOnBoardingStatus provideRepository(PreferencesProvider session) {
    return new SharedPrefsOnBoardingStatus(session);
  }
}
