/*
 * Supplies CronJobReconciler to Dagger from a repository port, a scheduler port and a
 * RuntimeLogger. create() stores the three providers without resolving them, and get() resolves
 * them together and passes them to newInstance. Control therefore flows create() once, then get()
 * each time a reconciler is needed.
 */
package com.elverel.android.feature.cron.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort;
import com.elverel.android.feature.cron.domain.CronSchedulerPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CronJobReconciler_Factory implements Factory<CronJobReconciler> {
  private final Provider<CronJobRepositoryPort> repositoryProvider;

  private final Provider<CronSchedulerPort> schedulerProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private CronJobReconciler_Factory(Provider<CronJobRepositoryPort> repositoryProvider,
      Provider<CronSchedulerPort> schedulerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public CronJobReconciler get() {
    // Arguments are evaluated left to right, so the repository, then the scheduler, then the
    // logger provider is queried on each call.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), runtimeLoggerProvider.get());
  }

  public static CronJobReconciler_Factory create(Provider<CronJobRepositoryPort> repositoryProvider,
      Provider<CronSchedulerPort> schedulerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new CronJobReconciler_Factory(repositoryProvider, schedulerProvider, runtimeLoggerProvider);
  }

  /**
   * Builds a reconciler straight from supplied dependencies, for callers that already hold them.
   */
  public static CronJobReconciler newInstance(CronJobRepositoryPort repository,
      CronSchedulerPort scheduler, RuntimeLogger runtimeLogger) {
    return new CronJobReconciler(repository, scheduler, runtimeLogger);
  }
}
