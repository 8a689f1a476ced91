/*
 * Supplies DefaultPluginExecutionHostOperations to Dagger by passing a resolved
 * PluginDataWiringFactory to the provide method on the Companion of PluginHostCapabilityModule.
 * Each get() resolves the wiring factory again and calls that method again; nothing is cached
 * here.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.DefaultPluginExecutionHostOperations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvideDefaultPluginExecutionHostOperationsFactory implements Factory<DefaultPluginExecutionHostOperations> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  private PluginHostCapabilityModule_Companion_ProvideDefaultPluginExecutionHostOperationsFactory(
      Provider<PluginDataWiringFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DefaultPluginExecutionHostOperations get() {
    // The wiring factory is requested only when get() runs, not when this factory is created.
    return provideDefaultPluginExecutionHostOperations(factoryProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvideDefaultPluginExecutionHostOperationsFactory create(
      Provider<PluginDataWiringFactory> factoryProvider) {
    return new PluginHostCapabilityModule_Companion_ProvideDefaultPluginExecutionHostOperationsFactory(factoryProvider);
  }

  public static DefaultPluginExecutionHostOperations provideDefaultPluginExecutionHostOperations(
      PluginDataWiringFactory factory) {
    // A null return from the Companion method raises an exception here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.provideDefaultPluginExecutionHostOperations(factory));
  }
}
