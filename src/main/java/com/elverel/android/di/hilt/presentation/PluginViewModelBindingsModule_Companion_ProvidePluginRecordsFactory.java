/*
 * Gives Dagger the StateFlow of installed plugin records. get() asks its provider for a
 * PluginStateRepositoryPort, and the static providePluginRecords hands it to the module
 * Companion's method. A null result there is turned into an exception.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.model.plugin.PluginInstallRecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class PluginViewModelBindingsModule_Companion_ProvidePluginRecordsFactory implements Factory<StateFlow<List<PluginInstallRecord>>> {
  /**
   * This provider is queried on every get(), so whether two calls share a port depends on how that
   * provider is bound.
   */
  private final Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider;

  private PluginViewModelBindingsModule_Companion_ProvidePluginRecordsFactory(
      Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider) {
    this.pluginStateRepositoryPortProvider = pluginStateRepositoryPortProvider;
  }

  @Override
  public StateFlow<List<PluginInstallRecord>> get() {
    return providePluginRecords(pluginStateRepositoryPortProvider.get());
  }

  /**
   * This is the only way to build the factory, because its constructor is private.
   */
  public static PluginViewModelBindingsModule_Companion_ProvidePluginRecordsFactory create(
      Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider) {
    return new PluginViewModelBindingsModule_Companion_ProvidePluginRecordsFactory(pluginStateRepositoryPortProvider);
  }

  public static StateFlow<List<PluginInstallRecord>> providePluginRecords(
      PluginStateRepositoryPort pluginStateRepositoryPort) {
    // A null from the Companion method makes checkNotNullFromProvides throw a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(PluginViewModelBindingsModule.Companion.providePluginRecords(pluginStateRepositoryPort));
  }
}
