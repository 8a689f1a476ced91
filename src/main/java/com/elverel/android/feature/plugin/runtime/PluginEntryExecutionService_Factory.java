/*
 * Builds PluginEntryExecutionService objects from two dependencies, a PluginExecutionEngine and an
 * ExternalPluginRuntimeCatalog, each from its own provider captured in create(). get() resolves
 * both and forwards them to newInstance, which calls the service constructor with the engine first
 * and the catalog second.
 */
package com.elverel.android.feature.plugin.runtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class PluginEntryExecutionService_Factory implements Factory<PluginEntryExecutionService> {
  private final Provider<PluginExecutionEngine> engineProvider;

  private final Provider<ExternalPluginRuntimeCatalog> pluginCatalogProvider;

  private PluginEntryExecutionService_Factory(Provider<PluginExecutionEngine> engine,
      Provider<ExternalPluginRuntimeCatalog> pluginCatalog) {
    this.engineProvider = engine;
    this.pluginCatalogProvider = pluginCatalog;
  }

  @Override
  public PluginEntryExecutionService get() {
    // Arguments are evaluated left to right, so the engine provider runs first; if it throws, the
    // catalog is never requested.
    return newInstance(engineProvider.get(), pluginCatalogProvider.get());
  }

  public static PluginEntryExecutionService_Factory create(Provider<PluginExecutionEngine> engine,
      Provider<ExternalPluginRuntimeCatalog> pluginCatalog) {
    return new PluginEntryExecutionService_Factory(engine, pluginCatalog);
  }

  public static PluginEntryExecutionService newInstance(PluginExecutionEngine engine,
      ExternalPluginRuntimeCatalog pluginCatalog) {
    return new PluginEntryExecutionService(engine, pluginCatalog);
  }
}
