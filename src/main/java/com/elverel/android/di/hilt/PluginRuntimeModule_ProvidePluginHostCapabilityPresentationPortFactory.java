/*
 * Supplies the PluginHostCapabilityPresentationPort binding. It resolves a
 * RuntimePluginHostCapabilityPresentationPort and routes it through
 * PluginRuntimeModule.INSTANCE.providePluginHostCapabilityPresentationPort, giving presentation
 * code the domain interface rather than the runtime adapter.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginHostCapabilityPresentationPort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginHostCapabilityPresentationPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginHostCapabilityPresentationPortFactory implements Factory<PluginHostCapabilityPresentationPort> {
  /**
   * The adapter is asked for on each get, so this factory never holds an instance of its own.
   */
  private final Provider<RuntimePluginHostCapabilityPresentationPort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginHostCapabilityPresentationPortFactory(
      Provider<RuntimePluginHostCapabilityPresentationPort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginHostCapabilityPresentationPort get() {
    return providePluginHostCapabilityPresentationPort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginHostCapabilityPresentationPortFactory create(
      Provider<RuntimePluginHostCapabilityPresentationPort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginHostCapabilityPresentationPortFactory(adapterProvider);
  }

  public static PluginHostCapabilityPresentationPort providePluginHostCapabilityPresentationPort(
      RuntimePluginHostCapabilityPresentationPort adapter) {
    // The provided port is checked for null, and an exception is thrown instead of returning null.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginHostCapabilityPresentationPort(adapter));
  }
}
