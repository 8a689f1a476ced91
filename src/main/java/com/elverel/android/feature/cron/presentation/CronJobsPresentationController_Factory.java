/*
 * Supplies CronJobsPresentationController to Dagger from a CronJobUseCases and an
 * ActiveCapabilityTaskPort. create() stores the two providers, and get() resolves them and hands
 * the results to newInstance, which calls the constructor.
 */
package com.elverel.android.feature.cron.presentation;

import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort;
import com.elverel.android.feature.cron.domain.CronJobUseCases;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CronJobsPresentationController_Factory implements Factory<CronJobsPresentationController> {
  private final Provider<CronJobUseCases> useCasesProvider;

  private final Provider<ActiveCapabilityTaskPort> taskPortProvider;

  private CronJobsPresentationController_Factory(Provider<CronJobUseCases> useCasesProvider,
      Provider<ActiveCapabilityTaskPort> taskPortProvider) {
    this.useCasesProvider = useCasesProvider;
    this.taskPortProvider = taskPortProvider;
  }

  @Override
  public CronJobsPresentationController get() {
    // Both providers are queried on every call, so whether two controllers share one use-case
    // object depends on how CronJobUseCases is bound, not on this factory.
    return newInstance(useCasesProvider.get(), taskPortProvider.get());
  }

  public static CronJobsPresentationController_Factory create(
      Provider<CronJobUseCases> useCasesProvider, Provider<ActiveCapabilityTaskPort> taskPortProvider) {
    return new CronJobsPresentationController_Factory(useCasesProvider, taskPortProvider);
  }

  /**
   * Static entry point that takes already-built dependencies, bypassing the providers entirely.
   */
  public static CronJobsPresentationController newInstance(CronJobUseCases useCases,
      ActiveCapabilityTaskPort taskPort) {
    return new CronJobsPresentationController(useCases, taskPort);
  }
}
