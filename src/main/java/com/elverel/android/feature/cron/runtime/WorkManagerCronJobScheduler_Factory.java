/*
 * Supplies WorkManagerCronJobScheduler to Dagger from one RuntimeLogger. create() keeps the logger
 * provider, and get() resolves it and passes it to newInstance.
 */
package com.elverel.android.feature.cron.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkManagerCronJobScheduler_Factory implements Factory<WorkManagerCronJobScheduler> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private WorkManagerCronJobScheduler_Factory(Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public WorkManagerCronJobScheduler get() {
    // Each call builds a new scheduler, so sharing one scheduler between users depends on how the
    // binding is scoped.
    return newInstance(runtimeLoggerProvider.get());
  }

  public static WorkManagerCronJobScheduler_Factory create(
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new WorkManagerCronJobScheduler_Factory(runtimeLoggerProvider);
  }

  public static WorkManagerCronJobScheduler newInstance(RuntimeLogger runtimeLogger) {
    return new WorkManagerCronJobScheduler(runtimeLogger);
  }
}
