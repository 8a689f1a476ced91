/*
 * Builds RuntimePluginFailureRecoveryPort objects from a PluginFailureGuard in this package and a
 * PluginStateRepositoryPort from the domain package. Both come from providers captured by create()
 * and are resolved only when get() runs, then passed to newInstance guard first, repository
 * second.
 */
package com.elverel.android.feature.plugin.runtime;

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class RuntimePluginFailureRecoveryPort_Factory implements Factory<RuntimePluginFailureRecoveryPort> {
  private final Provider<PluginFailureGuard> failureGuardProvider;

  // Typed against the domain-layer PluginStateRepositoryPort, so whatever binding is supplied for
  // that type is what each recovery port receives.
  private final Provider<PluginStateRepositoryPort> stateRepositoryProvider;

  private RuntimePluginFailureRecoveryPort_Factory(Provider<PluginFailureGuard> failureGuard,
      Provider<PluginStateRepositoryPort> stateRepository) {
    this.failureGuardProvider = failureGuard;
    this.stateRepositoryProvider = stateRepository;
  }

  @Override
  public RuntimePluginFailureRecoveryPort get() {
    return newInstance(failureGuardProvider.get(), stateRepositoryProvider.get());
  }

  public static RuntimePluginFailureRecoveryPort_Factory create(
      Provider<PluginFailureGuard> failureGuard,
      Provider<PluginStateRepositoryPort> stateRepository) {
    return new RuntimePluginFailureRecoveryPort_Factory(failureGuard, stateRepository);
  }

  public static RuntimePluginFailureRecoveryPort newInstance(PluginFailureGuard failureGuard,
      PluginStateRepositoryPort stateRepository) {
    return new RuntimePluginFailureRecoveryPort(failureGuard, stateRepository);
  }
}
