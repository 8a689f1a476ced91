/*
 * Supplies the plugin runtime's PluginExecutionHostOperations to Dagger. It takes a
 * DefaultPluginExecutionHostOperations from a provider and passes it through the module
 * companion's providing method, rejecting a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.DefaultPluginExecutionHostOperations;
import com.elverel.android.feature.plugin.runtime.PluginExecutionHostOperations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginExecutionHostOperationsFactory implements Factory<PluginExecutionHostOperations> {
  /**
   * Queried anew on each get call, so the factory itself keeps no built object between calls.
   */
  private final Provider<DefaultPluginExecutionHostOperations> operationsProvider;

  private PluginHostCapabilityModule_Companion_ProvidePluginExecutionHostOperationsFactory(
      Provider<DefaultPluginExecutionHostOperations> operationsProvider) {
    this.operationsProvider = operationsProvider;
  }

  @Override
  public PluginExecutionHostOperations get() {
    return providePluginExecutionHostOperations(operationsProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvidePluginExecutionHostOperationsFactory create(
      Provider<DefaultPluginExecutionHostOperations> operationsProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginExecutionHostOperationsFactory(operationsProvider);
  }

  /**
   * Static, so code that already holds the default operations can build the result without a
   * factory instance.
   */
  public static PluginExecutionHostOperations providePluginExecutionHostOperations(
      DefaultPluginExecutionHostOperations operations) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // so callers never receive null.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginExecutionHostOperations(operations));
  }
}
