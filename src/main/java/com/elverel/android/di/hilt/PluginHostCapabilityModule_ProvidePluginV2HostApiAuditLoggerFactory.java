/*
 * Supplies a PluginV2HostApiAuditLogger that PluginHostCapabilityModule builds from the
 * PluginRuntimeLogBus returned by the factory's one provider.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiAuditLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2HostApiAuditLoggerFactory implements Factory<PluginV2HostApiAuditLogger> {
  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginHostCapabilityModule_ProvidePluginV2HostApiAuditLoggerFactory(
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginV2HostApiAuditLogger get() {
    // The log bus is read from its provider at each get, not when create runs, and the module
    // method runs again each time.
    return providePluginV2HostApiAuditLogger(logBusProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostApiAuditLoggerFactory create(
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2HostApiAuditLoggerFactory(logBusProvider);
  }

  public static PluginV2HostApiAuditLogger providePluginV2HostApiAuditLogger(
      PluginRuntimeLogBus logBus) {
    // A null logger from the module method makes checkNotNullFromProvides throw a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostApiAuditLogger(logBus));
  }
}
