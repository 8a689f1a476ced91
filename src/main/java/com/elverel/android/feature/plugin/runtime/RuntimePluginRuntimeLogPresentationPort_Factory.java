/*
 * Supplies RuntimePluginRuntimeLogPresentationPort objects, each built around the
 * PluginRuntimeLogBus returned by the provider that create() stored.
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
public final class RuntimePluginRuntimeLogPresentationPort_Factory implements Factory<RuntimePluginRuntimeLogPresentationPort> {
  // Read only in get(), so the log bus is requested per port built, not when the factory is
  // created.
  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private RuntimePluginRuntimeLogPresentationPort_Factory(
      Provider<PluginRuntimeLogBus> logBus) {
    this.logBusProvider = logBus;
  }

  @Override
  public RuntimePluginRuntimeLogPresentationPort get() {
    return newInstance(logBusProvider.get());
  }

  public static RuntimePluginRuntimeLogPresentationPort_Factory create(
      Provider<PluginRuntimeLogBus> logBus) {
    return new RuntimePluginRuntimeLogPresentationPort_Factory(logBus);
  }

  // Constructs the port directly from a log bus the caller already holds.
  public static RuntimePluginRuntimeLogPresentationPort newInstance(PluginRuntimeLogBus logBus) {
    return new RuntimePluginRuntimeLogPresentationPort(logBus);
  }
}
