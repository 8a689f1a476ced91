/*
 * Builds CronJobWorker instances that mix two runtime values, the Context and WorkerParameters,
 * with two injected ones, a CronJobRunCoordinator and a RuntimeLogger. This class does not
 * implement Factory, because get() needs the runtime values as arguments. The assisted-factory
 * implementation calls get() for each worker it creates.
 */
package com.elverel.android.feature.cron.runtime;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Provider;

public final class CronJobWorker_Factory {
  private final Provider<CronJobRunCoordinator> coordinatorProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private CronJobWorker_Factory(Provider<CronJobRunCoordinator> coordinatorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  /**
   * The coordinator and logger providers are resolved at worker creation time, after the caller
   * supplies the Context and WorkerParameters.
   */
  public CronJobWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, coordinatorProvider.get(), runtimeLoggerProvider.get());
  }

  public static CronJobWorker_Factory create(Provider<CronJobRunCoordinator> coordinatorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new CronJobWorker_Factory(coordinatorProvider, runtimeLoggerProvider);
  }

  public static CronJobWorker newInstance(Context appContext, WorkerParameters params,
      CronJobRunCoordinator coordinator, RuntimeLogger runtimeLogger) {
    return new CronJobWorker(appContext, params, coordinator, runtimeLogger);
  }
}
