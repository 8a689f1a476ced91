/*
 * Supplies CronJobUseCases to Dagger by combining a repository port, a scheduler port and a
 * run-now port. The three providers are stored by create() and are only queried inside get(), so
 * building the factory obtains no port. get() passes the resolved ports to newInstance, which is
 * the single place that calls the constructor.
 */
package com.elverel.android.feature.cron.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CronJobUseCases_Factory implements Factory<CronJobUseCases> {
  private final Provider<CronJobRepositoryPort> repositoryProvider;

  private final Provider<CronSchedulerPort> schedulerProvider;

  private final Provider<CronJobRunNowPort> runNowPortProvider;

  private CronJobUseCases_Factory(Provider<CronJobRepositoryPort> repositoryProvider,
      Provider<CronSchedulerPort> schedulerProvider,
      Provider<CronJobRunNowPort> runNowPortProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.runNowPortProvider = runNowPortProvider;
  }

  @Override
  public CronJobUseCases get() {
    // Java evaluates arguments left to right, so the repository provider is queried before the
    // scheduler and run-now providers on each call.
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), runNowPortProvider.get());
  }

  public static CronJobUseCases_Factory create(Provider<CronJobRepositoryPort> repositoryProvider,
      Provider<CronSchedulerPort> schedulerProvider,
      Provider<CronJobRunNowPort> runNowPortProvider) {
    return new CronJobUseCases_Factory(repositoryProvider, schedulerProvider, runNowPortProvider);
  }

  /**
   * Takes ready ports directly and skips the providers, so callers that already hold the three
   * ports can build the use cases without a factory.
   */
  public static CronJobUseCases newInstance(CronJobRepositoryPort repository,
      CronSchedulerPort scheduler, CronJobRunNowPort runNowPort) {
    return new CronJobUseCases(repository, scheduler, runNowPort);
  }
}
