/*
 * Supplies the PluginLogMaintenancePort binding. It resolves a RuntimePluginLogMaintenancePort and
 * lets PluginRuntimeModule.INSTANCE.providePluginLogMaintenancePort present it as the domain
 * maintenance port.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginLogMaintenancePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginLogMaintenancePortFactory implements Factory<PluginLogMaintenancePort> {
  /**
   * Read anew on every get, so any sharing of the adapter comes from its own binding, not from
   * this class.
   */
  private final Provider<RuntimePluginLogMaintenancePort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginLogMaintenancePortFactory(
      Provider<RuntimePluginLogMaintenancePort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginLogMaintenancePort get() {
    return providePluginLogMaintenancePort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginLogMaintenancePortFactory create(
      Provider<RuntimePluginLogMaintenancePort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginLogMaintenancePortFactory(adapterProvider);
  }

  public static PluginLogMaintenancePort providePluginLogMaintenancePort(
      RuntimePluginLogMaintenancePort adapter) {
    // checkNotNullFromProvides guarantees callers a non-null maintenance port or an exception.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginLogMaintenancePort(adapter));
  }
}
