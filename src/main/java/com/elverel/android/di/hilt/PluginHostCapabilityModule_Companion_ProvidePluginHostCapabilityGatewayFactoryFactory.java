/*
 * Builds the PluginHostCapabilityGatewayFactory for Dagger from two dependencies, a
 * PluginExecutionHostResolver and an ExternalPluginHostActionExecutor. get pulls one of each from
 * its providers and hands both to the static providing method. That method delegates to the module
 * companion and refuses a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor;
import com.elverel.android.feature.plugin.runtime.PluginExecutionHostResolver;
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactoryFactory implements Factory<PluginHostCapabilityGatewayFactory> {
  private final Provider<PluginExecutionHostResolver> resolverProvider;

  private final Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider;

  /**
   * Private, so create is the only way to obtain a factory; it just stores the two providers
   * without calling them.
   */
  private PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactoryFactory(
      Provider<PluginExecutionHostResolver> resolverProvider,
      Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider) {
    this.resolverProvider = resolverProvider;
    this.hostActionExecutorProvider = hostActionExecutorProvider;
  }

  @Override
  public PluginHostCapabilityGatewayFactory get() {
    // The resolver is fetched before the executor, following Java's left-to-right argument
    // evaluation, and both are fetched again on every get call.
    return providePluginHostCapabilityGatewayFactory(resolverProvider.get(), hostActionExecutorProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactoryFactory create(
      Provider<PluginExecutionHostResolver> resolverProvider,
      Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginHostCapabilityGatewayFactoryFactory(resolverProvider, hostActionExecutorProvider);
  }

  public static PluginHostCapabilityGatewayFactory providePluginHostCapabilityGatewayFactory(
      PluginExecutionHostResolver resolver, ExternalPluginHostActionExecutor hostActionExecutor) {
    // Throws a NullPointerException if the companion returns null, instead of passing it on.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginHostCapabilityGatewayFactory(resolver, hostActionExecutor));
  }
}
