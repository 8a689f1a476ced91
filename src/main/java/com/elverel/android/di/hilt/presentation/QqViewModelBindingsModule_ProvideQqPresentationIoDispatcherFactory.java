/*
 * Gives Dagger the coroutine dispatcher from QqViewModelBindingsModule.INSTANCE. The null check
 * runs on every get().
 */
package com.elverel.android.di.hilt.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class QqViewModelBindingsModule_ProvideQqPresentationIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideQqPresentationIoDispatcher();
  }

  /**
   * The factory needs no dependencies, so one shared instance serves all callers. The holder class
   * creates it on the first call.
   */
  public static QqViewModelBindingsModule_ProvideQqPresentationIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideQqPresentationIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(QqViewModelBindingsModule.INSTANCE.provideQqPresentationIoDispatcher());
  }

  /**
   * The JVM initialises this nested class only when INSTANCE is first read, which creates the
   * shared factory lazily and only once.
   */
  private static final class InstanceHolder {
    static final QqViewModelBindingsModule_ProvideQqPresentationIoDispatcherFactory INSTANCE = new QqViewModelBindingsModule_ProvideQqPresentationIoDispatcherFactory();
  }
}
