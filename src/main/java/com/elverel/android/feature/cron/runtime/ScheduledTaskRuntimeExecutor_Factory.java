package com.elverel.android.feature.cron.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ScheduledTaskRuntimeExecutor from a RuntimeLogger alone. Each get() returns a new
 * executor, so any state it keeps is not shared between calls.
 */
public final class ScheduledTaskRuntimeExecutor_Factory implements Factory<ScheduledTaskRuntimeExecutor> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private ScheduledTaskRuntimeExecutor_Factory(Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public ScheduledTaskRuntimeExecutor get() {
    return newInstance(runtimeLoggerProvider.get());
  }

  public static ScheduledTaskRuntimeExecutor_Factory create(
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new ScheduledTaskRuntimeExecutor_Factory(runtimeLoggerProvider);
  }

  public static ScheduledTaskRuntimeExecutor newInstance(RuntimeLogger runtimeLogger) {
    return new ScheduledTaskRuntimeExecutor(runtimeLogger);
  }
}
