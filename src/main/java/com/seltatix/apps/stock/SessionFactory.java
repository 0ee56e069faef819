/*
 * Builds the TaskQueue from a ProfileRepository: get() resolves the repository from its Provider,
 * then StockModule.taskQueue() produces the queue, which checkNotNullFromProvides refuses if it is
 * null.
 */
package com.seltatix.apps.stock;

import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.model.data.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Factory<TaskQueue> {
  private final StockModule module;

  private final Provider<ProfileRepository> provider;

  public SessionFactory(StockModule module, Provider<ProfileRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TaskQueue get() {
    // Provider.get() runs on every call, so the ProfileRepository is requested each time a
    // TaskQueue is built here.
    return provideSession(module, provider.get());
  }

  public static SessionFactory create(StockModule module,
      Provider<ProfileRepository> provider) {
    return new SessionFactory(module, provider);
  }

  public static TaskQueue provideSession(StockModule instance, ProfileRepository provider) {
    return Preconditions.checkNotNullFromProvides(instance.taskQueue(provider));
  }
}
