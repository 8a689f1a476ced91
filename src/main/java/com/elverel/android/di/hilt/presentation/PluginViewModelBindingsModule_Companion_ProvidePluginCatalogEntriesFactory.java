/*
 * Supplies Dagger with the StateFlow of plugin catalog entries. get() takes a
 * PluginStateRepositoryPort from its provider and passes it to the static
 * providePluginCatalogEntries. That method calls the module's Companion and rejects a null result.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.model.plugin.PluginCatalogEntryRecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class PluginViewModelBindingsModule_Companion_ProvidePluginCatalogEntriesFactory implements Factory<StateFlow<List<PluginCatalogEntryRecord>>> {
  /**
   * This provider is asked again on each get(), so the factory keeps no port or flow between
   * calls.
   */
  private final Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider;

  private PluginViewModelBindingsModule_Companion_ProvidePluginCatalogEntriesFactory(
      Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider) {
    this.pluginStateRepositoryPortProvider = pluginStateRepositoryPortProvider;
  }

  @Override
  public StateFlow<List<PluginCatalogEntryRecord>> get() {
    return providePluginCatalogEntries(pluginStateRepositoryPortProvider.get());
  }

  /**
   * The constructor is private, so instances come only from this method, bound to the given
   * provider.
   */
  public static PluginViewModelBindingsModule_Companion_ProvidePluginCatalogEntriesFactory create(
      Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider) {
    return new PluginViewModelBindingsModule_Companion_ProvidePluginCatalogEntriesFactory(pluginStateRepositoryPortProvider);
  }

  public static StateFlow<List<PluginCatalogEntryRecord>> providePluginCatalogEntries(
      PluginStateRepositoryPort pluginStateRepositoryPort) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a consumer never receives a null flow.
    return Preconditions.checkNotNullFromProvides(PluginViewModelBindingsModule.Companion.providePluginCatalogEntries(pluginStateRepositoryPort));
  }
}
