/*
 * Builds HiltCronRuntimeReconciliationPort objects for Dagger by fetching a CronJobReconciler from
 * the held provider and handing it to the constructor.
 */
package com.elverel.android.app.integration.cron;

import com.elverel.android.feature.cron.runtime.CronJobReconciler;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HiltCronRuntimeReconciliationPort_Factory implements Factory<HiltCronRuntimeReconciliationPort> {
  private final Provider<CronJobReconciler> reconcilerProvider;

  private HiltCronRuntimeReconciliationPort_Factory(
      Provider<CronJobReconciler> reconcilerProvider) {
    this.reconcilerProvider = reconcilerProvider;
  }

  @Override
  public HiltCronRuntimeReconciliationPort get() {
    // Nothing is cached, so two get() calls yield two distinct port objects, each wrapping
    // whatever the reconciler provider returns at that moment.
    return newInstance(reconcilerProvider.get());
  }

  public static HiltCronRuntimeReconciliationPort_Factory create(
      Provider<CronJobReconciler> reconcilerProvider) {
    return new HiltCronRuntimeReconciliationPort_Factory(reconcilerProvider);
  }

  public static HiltCronRuntimeReconciliationPort newInstance(CronJobReconciler reconciler) {
    // Static, so a caller that already has a reconciler can build the port without a factory
    // instance.
    return new HiltCronRuntimeReconciliationPort(reconciler);
  }
}
