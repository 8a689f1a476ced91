/*
 * Supplies RuntimePluginGovernanceReadPort objects for Dagger, each wrapping a
 * PluginGovernanceRepository obtained from the provider that create() stored.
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
public final class RuntimePluginGovernanceReadPort_Factory implements Factory<RuntimePluginGovernanceReadPort> {
  private final Provider<PluginGovernanceRepository> repositoryProvider;

  private RuntimePluginGovernanceReadPort_Factory(
      Provider<PluginGovernanceRepository> repository) {
    this.repositoryProvider = repository;
  }

  // Builds a fresh port through newInstance on every call; the repository it gets may be shared or
  // new depending on how the provider is bound.
  @Override
  public RuntimePluginGovernanceReadPort get() {
    return newInstance(repositoryProvider.get());
  }

  public static RuntimePluginGovernanceReadPort_Factory create(
      Provider<PluginGovernanceRepository> repository) {
    return new RuntimePluginGovernanceReadPort_Factory(repository);
  }

  public static RuntimePluginGovernanceReadPort newInstance(PluginGovernanceRepository repository) {
    return new RuntimePluginGovernanceReadPort(repository);
  }
}
