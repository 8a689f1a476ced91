/*
 * Supplies the PluginInstallerPort binding. It resolves a RuntimePluginInstallerPort and exposes
 * it as the domain installer port through PluginRuntimeModule.INSTANCE.providePluginInstallerPort.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginInstallerPort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginInstallerPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginInstallerPortFactory implements Factory<PluginInstallerPort> {
  /**
   * This provider is only read inside get, never at construction time.
   */
  private final Provider<RuntimePluginInstallerPort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginInstallerPortFactory(
      Provider<RuntimePluginInstallerPort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginInstallerPort get() {
    return providePluginInstallerPort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginInstallerPortFactory create(
      Provider<RuntimePluginInstallerPort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginInstallerPortFactory(adapterProvider);
  }

  public static PluginInstallerPort providePluginInstallerPort(RuntimePluginInstallerPort adapter) {
    // A null installer port from the module is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginInstallerPort(adapter));
  }
}
