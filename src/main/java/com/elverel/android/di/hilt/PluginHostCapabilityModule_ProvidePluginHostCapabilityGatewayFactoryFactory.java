/*
 * Builds a PluginHostCapabilityGatewayFactory from a PluginExecutionHostResolver and an
 * ExternalPluginHostActionExecutor, the latter being what the host-action-executor factory
 * produces. get() resolves both through their providers and passes them to the module's static
 * providePluginHostCapabilityGatewayFactory. Nothing is cached, so repeated get() calls repeat
 * both lookups and the module call.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor;
import com.elverel.android.feature.plugin.runtime.PluginExecutionHostResolver;
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactoryFactory implements Factory<PluginHostCapabilityGatewayFactory> {
  private final Provider<PluginExecutionHostResolver> resolverProvider;

  private final Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider;

  /**
   * Private; create() is the only way to build an instance, and the constructor only stores the
   * providers.
   */
  private PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactoryFactory(
      Provider<PluginExecutionHostResolver> resolverProvider,
      Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider) {
    this.resolverProvider = resolverProvider;
    this.hostActionExecutorProvider = hostActionExecutorProvider;
  }

  @Override
  public PluginHostCapabilityGatewayFactory get() {
    // The resolver is fetched before the host-action executor, following left-to-right argument
    // order; an exception from either leaves get() uncaught.
    return providePluginHostCapabilityGatewayFactory(resolverProvider.get(), hostActionExecutorProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactoryFactory create(
      Provider<PluginExecutionHostResolver> resolverProvider,
      Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider) {
    return new PluginHostCapabilityModule_ProvidePluginHostCapabilityGatewayFactoryFactory(resolverProvider, hostActionExecutorProvider);
  }

  public static PluginHostCapabilityGatewayFactory providePluginHostCapabilityGatewayFactory(
      PluginExecutionHostResolver resolver, ExternalPluginHostActionExecutor hostActionExecutor) {
    // Callable without a factory instance; checkNotNullFromProvides turns a null return from the
    // module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginHostCapabilityGatewayFactory(resolver, hostActionExecutor));
  }
}
