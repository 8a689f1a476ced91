/*
 * Builds AndroidSystemTtsBridge objects for Dagger from a single RuntimeLogger provider. create
 * stores that provider, and each get call resolves the logger and passes it to newInstance, which
 * calls the constructor.
 */
package com.elverel.android.core.runtime.audio;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidSystemTtsBridge_Factory implements Factory<AndroidSystemTtsBridge> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private AndroidSystemTtsBridge_Factory(Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public AndroidSystemTtsBridge get() {
    // The logger is fetched at request time, not when the factory is created.
    return newInstance(runtimeLoggerProvider.get());
  }

  public static AndroidSystemTtsBridge_Factory create(
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new AndroidSystemTtsBridge_Factory(runtimeLoggerProvider);
  }

  public static AndroidSystemTtsBridge newInstance(RuntimeLogger runtimeLogger) {
    return new AndroidSystemTtsBridge(runtimeLogger);
  }
}
