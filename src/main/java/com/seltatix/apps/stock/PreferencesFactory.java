/*
 * Supplies the SurveyAnswerHolder returned by StockModule.surveyAnswerHolder(); both get() and the
 * static providePreferences route through checkNotNullFromProvides, so a null from the module
 * surfaces as a NullPointerException rather than an injected null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.SurveyAnswerHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<SurveyAnswerHolder> {
  private final StockModule module;

  public PreferencesFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public SurveyAnswerHolder get() {
    return providePreferences(module);
  }

  public static PreferencesFactory create(StockModule module) {
    return new PreferencesFactory(module);
  }

  public static SurveyAnswerHolder providePreferences(StockModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.surveyAnswerHolder());
  }
}
