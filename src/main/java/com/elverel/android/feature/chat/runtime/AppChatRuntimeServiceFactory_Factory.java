/*
 * Builds AppChatRuntimeServiceFactory for Dagger from five inputs: an LLM orchestrator port, the
 * provider-invocation and prepared-reply service factories, a factory for plugin host capability
 * gateways, and a fallback responder for scheduled task intents. create captures a Provider for
 * each input, get resolves them all at request time, and newInstance passes the resolved objects
 * to the constructor in a fixed order. Two of the inputs are factory types that have
 * dependency-free Dagger factories of their own in this package.
 */
package com.elverel.android.feature.chat.runtime;

import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder;
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory;
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppChatRuntimeServiceFactory_Factory implements Factory<AppChatRuntimeServiceFactory> {
  private final Provider<RuntimeLlmOrchestratorPort> llmOrchestratorProvider;

  private final Provider<AppChatProviderInvocationServiceFactory> providerInvocationServiceFactoryProvider;

  private final Provider<AppChatPreparedReplyServiceFactory> preparedReplyServiceFactoryProvider;

  private final Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider;

  private final Provider<ScheduledTaskIntentFallbackResponder> scheduledTaskFallbackResponderProvider;

  /**
   * Only create calls this constructor. It stores the providers without resolving any, so building
   * this factory never triggers creation of a dependency.
   */
  private AppChatRuntimeServiceFactory_Factory(
      Provider<RuntimeLlmOrchestratorPort> llmOrchestratorProvider,
      Provider<AppChatProviderInvocationServiceFactory> providerInvocationServiceFactoryProvider,
      Provider<AppChatPreparedReplyServiceFactory> preparedReplyServiceFactoryProvider,
      Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider,
      Provider<ScheduledTaskIntentFallbackResponder> scheduledTaskFallbackResponderProvider) {
    this.llmOrchestratorProvider = llmOrchestratorProvider;
    this.providerInvocationServiceFactoryProvider = providerInvocationServiceFactoryProvider;
    this.preparedReplyServiceFactoryProvider = preparedReplyServiceFactoryProvider;
    this.gatewayFactoryProvider = gatewayFactoryProvider;
    this.scheduledTaskFallbackResponderProvider = scheduledTaskFallbackResponderProvider;
  }

  @Override
  public AppChatRuntimeServiceFactory get() {
    // Evaluates the providers left to right on each call, so every call builds a new
    // AppChatRuntimeServiceFactory. An exception from any provider stops construction before the
    // later providers are touched.
    return newInstance(llmOrchestratorProvider.get(), providerInvocationServiceFactoryProvider.get(), preparedReplyServiceFactoryProvider.get(), gatewayFactoryProvider.get(), scheduledTaskFallbackResponderProvider.get());
  }

  public static AppChatRuntimeServiceFactory_Factory create(
      Provider<RuntimeLlmOrchestratorPort> llmOrchestratorProvider,
      Provider<AppChatProviderInvocationServiceFactory> providerInvocationServiceFactoryProvider,
      Provider<AppChatPreparedReplyServiceFactory> preparedReplyServiceFactoryProvider,
      Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider,
      Provider<ScheduledTaskIntentFallbackResponder> scheduledTaskFallbackResponderProvider) {
    return new AppChatRuntimeServiceFactory_Factory(llmOrchestratorProvider, providerInvocationServiceFactoryProvider, preparedReplyServiceFactoryProvider, gatewayFactoryProvider, scheduledTaskFallbackResponderProvider);
  }

  /**
   * Builds the service directly from resolved dependencies, in the constructor's parameter order;
   * get is the caller shown here.
   */
  public static AppChatRuntimeServiceFactory newInstance(RuntimeLlmOrchestratorPort llmOrchestrator,
      AppChatProviderInvocationServiceFactory providerInvocationServiceFactory,
      AppChatPreparedReplyServiceFactory preparedReplyServiceFactory,
      PluginHostCapabilityGatewayFactory gatewayFactory,
      ScheduledTaskIntentFallbackResponder scheduledTaskFallbackResponder) {
    return new AppChatRuntimeServiceFactory(llmOrchestrator, providerInvocationServiceFactory, preparedReplyServiceFactory, gatewayFactory, scheduledTaskFallbackResponder);
  }
}
