/*
 * Produces a DefaultPluginExecutionHostOperations from a PluginDataWiringFactory through the
 * module's static provideDefaultPluginExecutionHostOperations, not through its Companion. Its
 * output is the input type of the execution-host-operations factory. Each get() asks the provider
 * for the wiring factory again.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.DefaultPluginExecutionHostOperations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvideDefaultPluginExecutionHostOperationsFactory implements Factory<DefaultPluginExecutionHostOperations> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  private PluginHostCapabilityModule_ProvideDefaultPluginExecutionHostOperationsFactory(
      Provider<PluginDataWiringFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DefaultPluginExecutionHostOperations get() {
    // The wiring factory is fetched per call, so nothing is reused between get() invocations here.
    return provideDefaultPluginExecutionHostOperations(factoryProvider.get());
  }

  public static PluginHostCapabilityModule_ProvideDefaultPluginExecutionHostOperationsFactory create(
      Provider<PluginDataWiringFactory> factoryProvider) {
    return new PluginHostCapabilityModule_ProvideDefaultPluginExecutionHostOperationsFactory(factoryProvider);
  }

  public static DefaultPluginExecutionHostOperations provideDefaultPluginExecutionHostOperations(
      PluginDataWiringFactory factory) {
    // A null result from the module method is turned into a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.provideDefaultPluginExecutionHostOperations(factory));
  }
}
