/*
 * Builds an ExternalPluginHostActionExecutor from a PluginFailureGuard and a PluginRuntimeLogBus
 * via the module's static provideExternalPluginHostActionExecutor. The resulting executor is the
 * type that the capability-gateway factory takes as its second input. Every get() pulls both
 * dependencies afresh and keeps no instance.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor;
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvideExternalPluginHostActionExecutorFactory implements Factory<ExternalPluginHostActionExecutor> {
  private final Provider<PluginFailureGuard> failureGuardProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  /**
   * Private, so instances come only from create(); storing the providers here triggers no lookups.
   */
  private PluginHostCapabilityModule_ProvideExternalPluginHostActionExecutorFactory(
      Provider<PluginFailureGuard> failureGuardProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.failureGuardProvider = failureGuardProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public ExternalPluginHostActionExecutor get() {
    // The failure guard is obtained before the log bus, by Java's left-to-right argument
    // evaluation; an exception from either propagates.
    return provideExternalPluginHostActionExecutor(failureGuardProvider.get(), logBusProvider.get());
  }

  public static PluginHostCapabilityModule_ProvideExternalPluginHostActionExecutorFactory create(
      Provider<PluginFailureGuard> failureGuardProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginHostCapabilityModule_ProvideExternalPluginHostActionExecutorFactory(failureGuardProvider, logBusProvider);
  }

  public static ExternalPluginHostActionExecutor provideExternalPluginHostActionExecutor(
      PluginFailureGuard failureGuard, PluginRuntimeLogBus logBus) {
    // Static entry for already-resolved arguments; checkNotNullFromProvides throws a
    // NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.provideExternalPluginHostActionExecutor(failureGuard, logBus));
  }
}
