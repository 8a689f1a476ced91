/*
 * Assembles DefaultGeofenceActionExecutor from nine collaborators, covering message delivery, bot
 * and config repositories, runtime context resolution, LLM access, the plugin runtime and logging.
 * The create method captures one provider per collaborator. The get() method resolves all nine in
 * a fixed order and passes them to newInstance, which calls the executor constructor. No executor
 * is cached, so each get() builds a new one. Whether the collaborators are shared between
 * executors depends on how each provider is bound.
 */
package com.elverel.android.feature.geofence.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort;
import com.elverel.android.core.runtime.llm.LlmClientPort;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMessageDeliveryPort;
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime;
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway;
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultGeofenceActionExecutor_Factory implements Factory<DefaultGeofenceActionExecutor> {
  /**
   * The first of nine providers; their declaration order is the order in which get() resolves
   * them.
   */
  private final Provider<GeofenceMessageDeliveryPort> deliveryPortProvider;

  private final Provider<BotRepositoryPort> botRepositoryPortProvider;

  private final Provider<ConfigRepositoryPort> configRepositoryPortProvider;

  private final Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider;

  /**
   * The raw LLM client and the orchestrator come from separate providers, so the executor receives
   * both, and neither is derived from the other here.
   */
  private final Provider<LlmClientPort> llmClientPortProvider;

  private final Provider<RuntimeLlmOrchestratorPort> orchestratorProvider;

  /**
   * The plugin runtime and host capability gateway are imported from the plugin feature's domain
   * packages. Building an executor therefore needs bindings for those types to exist in the same
   * graph.
   */
  private final Provider<AppChatPluginRuntime> appChatPluginRuntimeProvider;

  private final Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Private constructor: callers obtain a factory through create, which passes the providers in
   * constructor order.
   */
  private DefaultGeofenceActionExecutor_Factory(
      Provider<GeofenceMessageDeliveryPort> deliveryPortProvider,
      Provider<BotRepositoryPort> botRepositoryPortProvider,
      Provider<ConfigRepositoryPort> configRepositoryPortProvider,
      Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider,
      Provider<LlmClientPort> llmClientPortProvider,
      Provider<RuntimeLlmOrchestratorPort> orchestratorProvider,
      Provider<AppChatPluginRuntime> appChatPluginRuntimeProvider,
      Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.deliveryPortProvider = deliveryPortProvider;
    this.botRepositoryPortProvider = botRepositoryPortProvider;
    this.configRepositoryPortProvider = configRepositoryPortProvider;
    this.runtimeContextResolverPortProvider = runtimeContextResolverPortProvider;
    this.llmClientPortProvider = llmClientPortProvider;
    this.orchestratorProvider = orchestratorProvider;
    this.appChatPluginRuntimeProvider = appChatPluginRuntimeProvider;
    this.hostCapabilityGatewayProvider = hostCapabilityGatewayProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public DefaultGeofenceActionExecutor get() {
    // Each provider is resolved once per call, in declaration order. An exception from any
    // provider leaves get(), and no executor is built. The call is positional, so any change to
    // the executor constructor must be matched here and in newInstance.
    return newInstance(deliveryPortProvider.get(), botRepositoryPortProvider.get(), configRepositoryPortProvider.get(), runtimeContextResolverPortProvider.get(), llmClientPortProvider.get(), orchestratorProvider.get(), appChatPluginRuntimeProvider.get(), hostCapabilityGatewayProvider.get(), runtimeLoggerProvider.get());
  }

  /**
   * Takes the nine providers in the same order as the constructor parameters and stores them
   * without resolving any.
   */
  public static DefaultGeofenceActionExecutor_Factory create(
      Provider<GeofenceMessageDeliveryPort> deliveryPortProvider,
      Provider<BotRepositoryPort> botRepositoryPortProvider,
      Provider<ConfigRepositoryPort> configRepositoryPortProvider,
      Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider,
      Provider<LlmClientPort> llmClientPortProvider,
      Provider<RuntimeLlmOrchestratorPort> orchestratorProvider,
      Provider<AppChatPluginRuntime> appChatPluginRuntimeProvider,
      Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new DefaultGeofenceActionExecutor_Factory(deliveryPortProvider, botRepositoryPortProvider, configRepositoryPortProvider, runtimeContextResolverPortProvider, llmClientPortProvider, orchestratorProvider, appChatPluginRuntimeProvider, hostCapabilityGatewayProvider, runtimeLoggerProvider);
  }

  /**
   * Static construction path for callers that hold resolved collaborators. The argument order
   * matches the executor constructor exactly.
   */
  public static DefaultGeofenceActionExecutor newInstance(
      GeofenceMessageDeliveryPort deliveryPort, BotRepositoryPort botRepositoryPort,
      ConfigRepositoryPort configRepositoryPort,
      RuntimeContextResolverPort runtimeContextResolverPort, LlmClientPort llmClientPort,
      RuntimeLlmOrchestratorPort orchestrator, AppChatPluginRuntime appChatPluginRuntime,
      PluginHostCapabilityGateway hostCapabilityGateway, RuntimeLogger runtimeLogger) {
    return new DefaultGeofenceActionExecutor(deliveryPort, botRepositoryPort, configRepositoryPort, runtimeContextResolverPort, llmClientPort, orchestrator, appChatPluginRuntime, hostCapabilityGateway, runtimeLogger);
  }
}
