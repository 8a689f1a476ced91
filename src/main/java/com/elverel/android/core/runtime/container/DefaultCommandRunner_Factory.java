/*
 * Creates DefaultCommandRunner objects for Dagger, each given the RuntimeLogger its provider
 * returns at that moment.
 */
package com.elverel.android.core.runtime.container;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultCommandRunner_Factory implements Factory<DefaultCommandRunner> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private DefaultCommandRunner_Factory(Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public DefaultCommandRunner get() {
    // Nothing is cached here: every get builds a new runner, even when the logger provider hands
    // back the same logger.
    return newInstance(runtimeLoggerProvider.get());
  }

  public static DefaultCommandRunner_Factory create(
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new DefaultCommandRunner_Factory(runtimeLoggerProvider);
  }

  /**
   * Direct path that skips the provider.
   */
  public static DefaultCommandRunner newInstance(RuntimeLogger runtimeLogger) {
    return new DefaultCommandRunner(runtimeLogger);
  }
}
