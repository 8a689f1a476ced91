/*
 * Maps a DefaultPluginExecutionHostOperations, the type made by the default-operations factory, to
 * the PluginExecutionHostOperations type through the module's static
 * providePluginExecutionHostOperations. Each get() fetches the default operations from its
 * provider and hands them straight on.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.DefaultPluginExecutionHostOperations;
import com.elverel.android.feature.plugin.runtime.PluginExecutionHostOperations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginExecutionHostOperationsFactory implements Factory<PluginExecutionHostOperations> {
  private final Provider<DefaultPluginExecutionHostOperations> operationsProvider;

  private PluginHostCapabilityModule_ProvidePluginExecutionHostOperationsFactory(
      Provider<DefaultPluginExecutionHostOperations> operationsProvider) {
    this.operationsProvider = operationsProvider;
  }

  @Override
  public PluginExecutionHostOperations get() {
    // The default operations are requested anew on every call, so any sharing of that object comes
    // from its provider.
    return providePluginExecutionHostOperations(operationsProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginExecutionHostOperationsFactory create(
      Provider<DefaultPluginExecutionHostOperations> operationsProvider) {
    return new PluginHostCapabilityModule_ProvidePluginExecutionHostOperationsFactory(operationsProvider);
  }

  public static PluginExecutionHostOperations providePluginExecutionHostOperations(
      DefaultPluginExecutionHostOperations operations) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginExecutionHostOperations(operations));
  }
}
