package com.seltatix.apps.stock.views.onboarding;

import com.seltatix.apps.stock.factories.PreferencesProvider;

public final class OnBoardingPresenter_Factory implements a.a.b_2<SharedPrefsOnBoardingStatus> {
  private final javax.a.a_2<PreferencesProvider> sessionProvider;

  public OnBoardingPresenter_Factory(javax.a.a_2<PreferencesProvider> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  public SharedPrefsOnBoardingStatus get() {
    return provideRepository(sessionProvider.d());
  }

  public static OnBoardingPresenter_Factory create(javax.a.a_2<PreferencesProvider> sessionProvider) {
    return new OnBoardingPresenter_Factory(sessionProvider);
  }

  public static SharedPrefsOnBoardingStatus provideRepository(PreferencesProvider session) {
    return new SharedPrefsOnBoardingStatus(session);
  }
}
