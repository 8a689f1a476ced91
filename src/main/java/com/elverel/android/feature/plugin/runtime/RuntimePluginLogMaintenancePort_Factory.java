/*
 * Builds RuntimePluginLogMaintenancePort objects around a PluginLogMaintenanceService, which is
 * fetched from the provider passed to create() each time get() is called and handed to the port
 * constructor through newInstance.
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
public final class RuntimePluginLogMaintenancePort_Factory implements Factory<RuntimePluginLogMaintenancePort> {
  private final Provider<PluginLogMaintenanceService> serviceProvider;

  private RuntimePluginLogMaintenancePort_Factory(
      Provider<PluginLogMaintenanceService> service) {
    this.serviceProvider = service;
  }

  // No caching in this factory; two calls yield two separate port objects.
  @Override
  public RuntimePluginLogMaintenancePort get() {
    return newInstance(serviceProvider.get());
  }

  public static RuntimePluginLogMaintenancePort_Factory create(
      Provider<PluginLogMaintenanceService> service) {
    return new RuntimePluginLogMaintenancePort_Factory(service);
  }

  public static RuntimePluginLogMaintenancePort newInstance(PluginLogMaintenanceService service) {
    return new RuntimePluginLogMaintenancePort(service);
  }
}
