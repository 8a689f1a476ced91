/*
 * Supplies WorkManagerCronRescheduler to Dagger from an application Context and a
 * WorkManagerCronJobScheduler. create() stores both providers, and get() resolves them and passes
 * them to newInstance. It asks for the same scheduler type as
 * FeatureCronSchedulerPortAdapter_Factory.
 */
package com.elverel.android.feature.cron.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkManagerCronRescheduler_Factory implements Factory<WorkManagerCronRescheduler> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<WorkManagerCronJobScheduler> schedulerProvider;

  private WorkManagerCronRescheduler_Factory(Provider<Context> applicationContextProvider,
      Provider<WorkManagerCronJobScheduler> schedulerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public WorkManagerCronRescheduler get() {
    // Context is resolved before the scheduler, and both are fetched again on every call.
    return newInstance(applicationContextProvider.get(), schedulerProvider.get());
  }

  public static WorkManagerCronRescheduler_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<WorkManagerCronJobScheduler> schedulerProvider) {
    return new WorkManagerCronRescheduler_Factory(applicationContextProvider, schedulerProvider);
  }

  /**
   * Parameter order matches the constructor: application context, then scheduler.
   */
  public static WorkManagerCronRescheduler newInstance(Context applicationContext,
      WorkManagerCronJobScheduler scheduler) {
    return new WorkManagerCronRescheduler(applicationContext, scheduler);
  }
}
