/*
 * Exposes to Dagger the StateFlow listing plugin repository sources. Each get() fetches a
 * PluginStateRepositoryPort from the stored provider and routes it through the static
 * providePluginRepositorySources. That method delegates to PluginViewModelBindingsModule's
 * Companion and refuses a null result.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.model.plugin.PluginRepositorySource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class PluginViewModelBindingsModule_Companion_ProvidePluginRepositorySourcesFactory implements Factory<StateFlow<List<PluginRepositorySource>>> {
  /**
   * The factory holds only this provider and reads it afresh on each get(), storing nothing it
   * returns.
   */
  private final Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider;

  private PluginViewModelBindingsModule_Companion_ProvidePluginRepositorySourcesFactory(
      Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider) {
    this.pluginStateRepositoryPortProvider = pluginStateRepositoryPortProvider;
  }

  @Override
  public StateFlow<List<PluginRepositorySource>> get() {
    return providePluginRepositorySources(pluginStateRepositoryPortProvider.get());
  }

  /**
   * This wraps the given provider in a new factory, since the private constructor allows no other
   * entry.
   */
  public static PluginViewModelBindingsModule_Companion_ProvidePluginRepositorySourcesFactory create(
      Provider<PluginStateRepositoryPort> pluginStateRepositoryPortProvider) {
    return new PluginViewModelBindingsModule_Companion_ProvidePluginRepositorySourcesFactory(pluginStateRepositoryPortProvider);
  }

  public static StateFlow<List<PluginRepositorySource>> providePluginRepositorySources(
      PluginStateRepositoryPort pluginStateRepositoryPort) {
    // Code that needs the flow without a factory can call this static method directly, and gets
    // the same null check as get().
    return Preconditions.checkNotNullFromProvides(PluginViewModelBindingsModule.Companion.providePluginRepositorySources(pluginStateRepositoryPort));
  }
}
