/*
 * Provides ExternalPluginHostActionExecutor for Dagger. It resolves a PluginFailureGuard and a
 * PluginRuntimeLogBus and passes both to the provide method on the Companion of
 * PluginHostCapabilityModule. The two providers are held from create() onward and read on every
 * get(), so each get() asks the Companion method for an executor again.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor;
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvideExternalPluginHostActionExecutorFactory implements Factory<ExternalPluginHostActionExecutor> {
  private final Provider<PluginFailureGuard> failureGuardProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginHostCapabilityModule_Companion_ProvideExternalPluginHostActionExecutorFactory(
      Provider<PluginFailureGuard> failureGuardProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.failureGuardProvider = failureGuardProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public ExternalPluginHostActionExecutor get() {
    // The failure guard is resolved before the log bus. If its provider throws, the log bus is
    // never requested.
    return provideExternalPluginHostActionExecutor(failureGuardProvider.get(), logBusProvider.get());
  }

  /**
   * Returns a new factory on each call. The constructor is private, so this is the only way to
   * build one from outside this class.
   */
  public static PluginHostCapabilityModule_Companion_ProvideExternalPluginHostActionExecutorFactory create(
      Provider<PluginFailureGuard> failureGuardProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginHostCapabilityModule_Companion_ProvideExternalPluginHostActionExecutorFactory(failureGuardProvider, logBusProvider);
  }

  public static ExternalPluginHostActionExecutor provideExternalPluginHostActionExecutor(
      PluginFailureGuard failureGuard, PluginRuntimeLogBus logBus) {
    // Rejects a null executor from the Companion method with an exception.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.provideExternalPluginHostActionExecutor(failureGuard, logBus));
  }
}
