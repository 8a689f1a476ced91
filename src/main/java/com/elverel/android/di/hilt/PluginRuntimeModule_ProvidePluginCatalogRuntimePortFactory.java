/*
 * Obtains the PluginCatalogRuntimePort by handing a RuntimePluginCatalogRuntimePort adapter to
 * providePluginCatalogRuntimePort on PluginRuntimeModule's INSTANCE object. The single dependency
 * is resolved when get runs, and a null result is refused.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort;
import com.elverel.android.feature.plugin.runtime.RuntimePluginCatalogRuntimePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginCatalogRuntimePortFactory implements Factory<PluginCatalogRuntimePort> {
  /**
   * Holds the provider of the runtime-side adapter that the module receives in order to produce
   * the port.
   */
  private final Provider<RuntimePluginCatalogRuntimePort> adapterProvider;

  private PluginRuntimeModule_ProvidePluginCatalogRuntimePortFactory(
      Provider<RuntimePluginCatalogRuntimePort> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PluginCatalogRuntimePort get() {
    // Fetches the adapter at call time on every get, then delegates to the static method.
    return providePluginCatalogRuntimePort(adapterProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginCatalogRuntimePortFactory create(
      Provider<RuntimePluginCatalogRuntimePort> adapterProvider) {
    return new PluginRuntimeModule_ProvidePluginCatalogRuntimePortFactory(adapterProvider);
  }

  public static PluginCatalogRuntimePort providePluginCatalogRuntimePort(
      RuntimePluginCatalogRuntimePort adapter) {
    // The module call must not return null; if it does, this throws instead of handing null to
    // callers.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginCatalogRuntimePort(adapter));
  }
}
