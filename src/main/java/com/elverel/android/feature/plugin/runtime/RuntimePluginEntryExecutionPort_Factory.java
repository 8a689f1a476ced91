/*
 * Produces RuntimePluginEntryExecutionPort objects for Dagger by wrapping a
 * PluginEntryExecutionService; the service comes from the provider given to create() and is looked
 * up again on every get().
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
public final class RuntimePluginEntryExecutionPort_Factory implements Factory<RuntimePluginEntryExecutionPort> {
  private final Provider<PluginEntryExecutionService> serviceProvider;

  private RuntimePluginEntryExecutionPort_Factory(
      Provider<PluginEntryExecutionService> service) {
    this.serviceProvider = service;
  }

  @Override
  public RuntimePluginEntryExecutionPort get() {
    return newInstance(serviceProvider.get());
  }

  public static RuntimePluginEntryExecutionPort_Factory create(
      Provider<PluginEntryExecutionService> service) {
    return new RuntimePluginEntryExecutionPort_Factory(service);
  }

  // Direct path for callers that already hold a service; it skips the provider and just calls the
  // port constructor.
  public static RuntimePluginEntryExecutionPort newInstance(PluginEntryExecutionService service) {
    return new RuntimePluginEntryExecutionPort(service);
  }
}
