/*
 * Supplies the PluginFailureRecoveryPort binding. It adapts a RuntimePluginFailureRecoveryPort
 * through PluginRuntimeModule.INSTANCE.providePluginFailureRecoveryPort and checks that the module
 * returned something.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginFailureRecoveryPort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginFailureRecoveryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginFailureRecoveryPortFactory implements Factory<PluginFailureRecoveryPort> {
  /**
   * Resolved once per get. Whether callers share one adapter depends on how that adapter's own
   * binding is provided.
   */
  private final Provider<RuntimePluginFailureRecoveryPort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginFailureRecoveryPortFactory(
      Provider<RuntimePluginFailureRecoveryPort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginFailureRecoveryPort get() {
    return providePluginFailureRecoveryPort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginFailureRecoveryPortFactory create(
      Provider<RuntimePluginFailureRecoveryPort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginFailureRecoveryPortFactory(adapterProvider);
  }

  public static PluginFailureRecoveryPort providePluginFailureRecoveryPort(
      RuntimePluginFailureRecoveryPort adapter) {
    // checkNotNullFromProvides turns a null module result into an exception at injection time.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginFailureRecoveryPort(adapter));
  }
}
