/*
 * Supplies FeatureCronSchedulerPortAdapter to Dagger from an application Context and a
 * WorkManagerCronJobScheduler. create() stores both providers, and get() resolves them and passes
 * them to newInstance, which calls the constructor.
 */
package com.elverel.android.feature.cron.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureCronSchedulerPortAdapter_Factory implements Factory<FeatureCronSchedulerPortAdapter> {
  private final Provider<Context> appContextProvider;

  private final Provider<WorkManagerCronJobScheduler> schedulerProvider;

  private FeatureCronSchedulerPortAdapter_Factory(Provider<Context> appContextProvider,
      Provider<WorkManagerCronJobScheduler> schedulerProvider) {
    this.appContextProvider = appContextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FeatureCronSchedulerPortAdapter get() {
    // Whether two adapters share one scheduler depends on how WorkManagerCronJobScheduler is
    // bound, since the provider is queried afresh here.
    return newInstance(appContextProvider.get(), schedulerProvider.get());
  }

  public static FeatureCronSchedulerPortAdapter_Factory create(
      Provider<Context> appContextProvider,
      Provider<WorkManagerCronJobScheduler> schedulerProvider) {
    return new FeatureCronSchedulerPortAdapter_Factory(appContextProvider, schedulerProvider);
  }

  /**
   * Argument order is context first, then scheduler, matching the constructor.
   */
  public static FeatureCronSchedulerPortAdapter newInstance(Context appContext,
      WorkManagerCronJobScheduler scheduler) {
    return new FeatureCronSchedulerPortAdapter(appContext, scheduler);
  }
}
