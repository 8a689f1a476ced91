package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGateway;
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactory implements Factory<PluginHostCapabilityGateway> {
  private final Provider<PluginHostCapabilityGatewayFactory> factoryProvider;

  private PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactory(Provider<PluginHostCapabilityGatewayFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PluginHostCapabilityGateway get() {
    return providePluginHostCapabilityGateway(factoryProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactory create(Provider<PluginHostCapabilityGatewayFactory> factoryProvider) {
    return new PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactory(factoryProvider);
  }

  public static PluginHostCapabilityGateway providePluginHostCapabilityGateway(PluginHostCapabilityGatewayFactory factory) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginHostCapabilityGateway(factory));
  }
}
