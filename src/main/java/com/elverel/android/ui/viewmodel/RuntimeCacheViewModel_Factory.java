/*
 * Builds RuntimeCacheViewModel from a single provider of the cache maintenance port; create stores
 * the provider, and get resolves it on each call before passing it to newInstance.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.core.runtime.cache.RuntimeCacheMaintenancePort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RuntimeCacheViewModel_Factory implements Factory<RuntimeCacheViewModel> {
  private final Provider<RuntimeCacheMaintenancePort> runtimeCacheMaintenancePortProvider;

  private RuntimeCacheViewModel_Factory(
      Provider<RuntimeCacheMaintenancePort> runtimeCacheMaintenancePortProvider) {
    this.runtimeCacheMaintenancePortProvider = runtimeCacheMaintenancePortProvider;
  }

  /**
   * A new view model per call; the port is shared only if its provider returns the same instance.
   */
  @Override
  public RuntimeCacheViewModel get() {
    return newInstance(runtimeCacheMaintenancePortProvider.get());
  }

  public static RuntimeCacheViewModel_Factory create(
      Provider<RuntimeCacheMaintenancePort> runtimeCacheMaintenancePortProvider) {
    return new RuntimeCacheViewModel_Factory(runtimeCacheMaintenancePortProvider);
  }

  /**
   * Direct construction for callers that already hold the port.
   */
  public static RuntimeCacheViewModel newInstance(
      RuntimeCacheMaintenancePort runtimeCacheMaintenancePort) {
    return new RuntimeCacheViewModel(runtimeCacheMaintenancePort);
  }
}
