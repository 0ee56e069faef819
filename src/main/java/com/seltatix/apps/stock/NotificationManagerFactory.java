/*
 * Dagger factory that obtains a NotificationManagerCompat from StockModule.notificationManager().
 * Each get() asks the module again, and the component wraps this factory in DoubleCheck, so the
 * module is asked only once per component.
 */
package com.seltatix.apps.stock;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationManagerFactory implements Factory<NotificationManagerCompat> {
  private final StockModule module;

  public NotificationManagerFactory(StockModule module) {
    this.module = module;
  }

  @Override
  public NotificationManagerCompat get() {
    return notificationManager();
  }

  public NotificationManagerCompat notificationManager() {
    return provideNotificationManager(module);
  }

  public static NotificationManagerFactory create(StockModule module) {
    return new NotificationManagerFactory(module);
  }

  public static NotificationManagerCompat provideNotificationManager(StockModule instance) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.notificationManager());
  }
}
