/*
 * Supplies the PluginEntryExecutionPort binding. It takes a RuntimePluginEntryExecutionPort from
 * its provider and passes it through PluginRuntimeModule.INSTANCE.providePluginEntryExecutionPort,
 * so the module chooses what stands behind the domain port.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginEntryExecutionPort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginEntryExecutionPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginEntryExecutionPortFactory implements Factory<PluginEntryExecutionPort> {
  /**
   * Read again on every call to get, so each request for the port asks this provider for an
   * adapter.
   */
  private final Provider<RuntimePluginEntryExecutionPort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginEntryExecutionPortFactory(
      Provider<RuntimePluginEntryExecutionPort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginEntryExecutionPort get() {
    return providePluginEntryExecutionPort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginEntryExecutionPortFactory create(
      Provider<RuntimePluginEntryExecutionPort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginEntryExecutionPortFactory(adapterProvider);
  }

  public static PluginEntryExecutionPort providePluginEntryExecutionPort(
      RuntimePluginEntryExecutionPort adapter) {
    // checkNotNullFromProvides throws if the module method returns null, so no null port is ever
    // injected.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginEntryExecutionPort(adapter));
  }
}
