/*
 * Stateless Dagger factory for the IO dispatcher: create() always returns one shared instance, and
 * get() returns the module's dispatcher after a non-null check.
 */
package com.elverel.android.di.hilt;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDispatchersModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static AppDispatchersModule_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppDispatchersModule.INSTANCE.provideIoDispatcher());
  }

  /**
   * The JVM initializes the holder class on first access to INSTANCE, so the shared factory is
   * created lazily and only once.
   */
  private static final class InstanceHolder {
    static final AppDispatchersModule_ProvideIoDispatcherFactory INSTANCE = new AppDispatchersModule_ProvideIoDispatcherFactory();
  }
}
