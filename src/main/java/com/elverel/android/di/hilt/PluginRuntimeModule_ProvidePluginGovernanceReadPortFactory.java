/*
 * Supplies the PluginGovernanceReadPort binding. It resolves a RuntimePluginGovernanceReadPort and
 * lets PluginRuntimeModule.INSTANCE.providePluginGovernanceReadPort expose it as the domain read
 * port.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginGovernanceReadPort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginGovernanceReadPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginGovernanceReadPortFactory implements Factory<PluginGovernanceReadPort> {
  /**
   * Fetched inside get, not in the constructor, so the adapter is only requested when the read
   * port itself is requested.
   */
  private final Provider<RuntimePluginGovernanceReadPort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginGovernanceReadPortFactory(
      Provider<RuntimePluginGovernanceReadPort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginGovernanceReadPort get() {
    return providePluginGovernanceReadPort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginGovernanceReadPortFactory create(
      Provider<RuntimePluginGovernanceReadPort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginGovernanceReadPortFactory(adapterProvider);
  }

  public static PluginGovernanceReadPort providePluginGovernanceReadPort(
      RuntimePluginGovernanceReadPort adapter) {
    // checkNotNullFromProvides guarantees a non-null port or an exception.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginGovernanceReadPort(adapter));
  }
}
