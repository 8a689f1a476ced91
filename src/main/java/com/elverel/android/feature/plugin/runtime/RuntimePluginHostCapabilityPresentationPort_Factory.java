/*
 * Creates RuntimePluginHostCapabilityPresentationPort objects from a PluginHostCapabilityGateway,
 * which get() fetches from the provider saved by create() and passes to newInstance.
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
public final class RuntimePluginHostCapabilityPresentationPort_Factory implements Factory<RuntimePluginHostCapabilityPresentationPort> {
  // Kept as a provider rather than a gateway so the gateway is only requested when a port is
  // actually built.
  private final Provider<PluginHostCapabilityGateway> gatewayProvider;

  private RuntimePluginHostCapabilityPresentationPort_Factory(
      Provider<PluginHostCapabilityGateway> gateway) {
    this.gatewayProvider = gateway;
  }

  @Override
  public RuntimePluginHostCapabilityPresentationPort get() {
    return newInstance(gatewayProvider.get());
  }

  public static RuntimePluginHostCapabilityPresentationPort_Factory create(
      Provider<PluginHostCapabilityGateway> gateway) {
    return new RuntimePluginHostCapabilityPresentationPort_Factory(gateway);
  }

  // Same construction as get(), without involving any provider.
  public static RuntimePluginHostCapabilityPresentationPort newInstance(
      PluginHostCapabilityGateway gateway) {
    return new RuntimePluginHostCapabilityPresentationPort(gateway);
  }
}
