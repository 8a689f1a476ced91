/*
 * A Dagger factory that yields the plugin host capability gateway. It fetches the gateway factory
 * and the host actions from their providers and passes both to the companion's provider method.
 * Instances come only from create(), because the constructor is private.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.HostActions;
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGateway;
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactory implements Factory<PluginHostCapabilityGateway> {
  private final Provider<PluginHostCapabilityGatewayFactory> factoryProvider;

  private final Provider<HostActions> hostActionsProvider;

  private PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactory(Provider<PluginHostCapabilityGatewayFactory> factoryProvider,
      Provider<HostActions> hostActionsProvider) {
    this.factoryProvider = factoryProvider;
    this.hostActionsProvider = hostActionsProvider;
  }

  @Override
  public PluginHostCapabilityGateway get() {
    // Both providers are queried on every call, and this class caches nothing. Whether callers
    // share one gateway therefore depends on how the binding is scoped.
    return providePluginHostCapabilityGateway(factoryProvider.get(), hostActionsProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactory create(Provider<PluginHostCapabilityGatewayFactory> factoryProvider,
      Provider<HostActions> hostActionsProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactory(factoryProvider, hostActionsProvider);
  }

  public static PluginHostCapabilityGateway providePluginHostCapabilityGateway(PluginHostCapabilityGatewayFactory factory,
      HostActions hostActions) {
    // Calls through Companion. checkNotNullFromProvides throws NullPointerException if that method
    // returns null.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginHostCapabilityGateway(factory, hostActions));
  }
}
