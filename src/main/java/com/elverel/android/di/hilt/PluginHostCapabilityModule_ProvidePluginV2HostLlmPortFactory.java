/*
 * Supplies a PluginV2HostLlmPort that PluginHostCapabilityModule builds from a ProviderRuntimePort
 * and an LlmClientPort. get pulls both from their providers on every call and passes them to the
 * static providePluginV2HostLlmPort.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.runtime.llm.LlmClientPort;
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmPort;
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2HostLlmPortFactory implements Factory<PluginV2HostLlmPort> {
  private final Provider<ProviderRuntimePort> providerRuntimePortProvider;

  private final Provider<LlmClientPort> llmClientPortProvider;

  private PluginHostCapabilityModule_ProvidePluginV2HostLlmPortFactory(
      Provider<ProviderRuntimePort> providerRuntimePortProvider,
      Provider<LlmClientPort> llmClientPortProvider) {
    this.providerRuntimePortProvider = providerRuntimePortProvider;
    this.llmClientPortProvider = llmClientPortProvider;
  }

  @Override
  public PluginV2HostLlmPort get() {
    // The runtime port is requested before the LLM client, because Java evaluates arguments left
    // to right.
    return providePluginV2HostLlmPort(providerRuntimePortProvider.get(), llmClientPortProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostLlmPortFactory create(
      Provider<ProviderRuntimePort> providerRuntimePortProvider,
      Provider<LlmClientPort> llmClientPortProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2HostLlmPortFactory(providerRuntimePortProvider, llmClientPortProvider);
  }

  public static PluginV2HostLlmPort providePluginV2HostLlmPort(
      ProviderRuntimePort providerRuntimePort, LlmClientPort llmClientPort) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // no null port is handed on.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostLlmPort(providerRuntimePort, llmClientPort));
  }
}
