/*
 * Dagger factory for the app CoroutineScope. get() takes the IO dispatcher from its provider,
 * passes it to the Kotlin module object's provideAppScope and rejects a null result. The class
 * keeps no instance, so each get() builds a new scope.
 */
package com.elverel.android.di.hilt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppDispatchersModule_ProvideAppScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private AppDispatchersModule_ProvideAppScopeFactory(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideAppScope(ioDispatcherProvider.get());
  }

  public static AppDispatchersModule_ProvideAppScopeFactory create(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AppDispatchersModule_ProvideAppScopeFactory(ioDispatcherProvider);
  }

  /**
   * Static, so a caller that already holds a dispatcher can build the scope without a factory
   * instance.
   */
  public static CoroutineScope provideAppScope(CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(AppDispatchersModule.INSTANCE.provideAppScope(ioDispatcher));
  }
}
