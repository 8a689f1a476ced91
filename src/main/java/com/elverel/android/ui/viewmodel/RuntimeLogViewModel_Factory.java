/*
 * Builds RuntimeLogViewModel from providers of the log store and the log maintenance service;
 * create keeps both providers, and every get call resolves them and passes them in constructor
 * order to newInstance.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.core.logging.RuntimeLogMaintenanceService;
import com.elverel.android.core.logging.RuntimeLogStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RuntimeLogViewModel_Factory implements Factory<RuntimeLogViewModel> {
  private final Provider<RuntimeLogStore> runtimeLogStoreProvider;

  private final Provider<RuntimeLogMaintenanceService> runtimeLogMaintenanceServiceProvider;

  private RuntimeLogViewModel_Factory(Provider<RuntimeLogStore> runtimeLogStoreProvider,
      Provider<RuntimeLogMaintenanceService> runtimeLogMaintenanceServiceProvider) {
    this.runtimeLogStoreProvider = runtimeLogStoreProvider;
    this.runtimeLogMaintenanceServiceProvider = runtimeLogMaintenanceServiceProvider;
  }

  /**
   * Each call yields a new view model; the store and service are shared across view models only
   * when their providers return the same objects.
   */
  @Override
  public RuntimeLogViewModel get() {
    return newInstance(runtimeLogStoreProvider.get(), runtimeLogMaintenanceServiceProvider.get());
  }

  public static RuntimeLogViewModel_Factory create(
      Provider<RuntimeLogStore> runtimeLogStoreProvider,
      Provider<RuntimeLogMaintenanceService> runtimeLogMaintenanceServiceProvider) {
    return new RuntimeLogViewModel_Factory(runtimeLogStoreProvider, runtimeLogMaintenanceServiceProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static RuntimeLogViewModel newInstance(RuntimeLogStore runtimeLogStore,
      RuntimeLogMaintenanceService runtimeLogMaintenanceService) {
    return new RuntimeLogViewModel(runtimeLogStore, runtimeLogMaintenanceService);
  }
}
