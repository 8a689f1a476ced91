/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean through a single shared instance.
 */
package com.elverel.android.ui.settings;

import dagger.internal.Factory;

public final class CronJobsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CronJobsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the instance is created once and only
    // when needed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CronJobsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CronJobsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CronJobsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
