/*
 * Supplies CoordinatorCronJobRunNowPort to Dagger by wrapping a CronJobRunCoordinator. create()
 * stores the coordinator provider, and get() resolves it and passes it to newInstance.
 */
package com.elverel.android.feature.cron.runtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoordinatorCronJobRunNowPort_Factory implements Factory<CoordinatorCronJobRunNowPort> {
  private final Provider<CronJobRunCoordinator> coordinatorProvider;

  private CoordinatorCronJobRunNowPort_Factory(Provider<CronJobRunCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public CoordinatorCronJobRunNowPort get() {
    // Each call builds a new port, while the coordinator it wraps is whatever the coordinator
    // binding returns.
    return newInstance(coordinatorProvider.get());
  }

  public static CoordinatorCronJobRunNowPort_Factory create(
      Provider<CronJobRunCoordinator> coordinatorProvider) {
    return new CoordinatorCronJobRunNowPort_Factory(coordinatorProvider);
  }

  public static CoordinatorCronJobRunNowPort newInstance(CronJobRunCoordinator coordinator) {
    return new CoordinatorCronJobRunNowPort(coordinator);
  }
}
