/*
 * Assembles QqMessageRuntimeServiceFactory from ten collaborators covering configuration, QQ
 * conversation and platform settings, LLM orchestration, runtime context, provider invocation,
 * plugin host capabilities, scheduled-task fallback, session locking and bot command strings.
 * create() stores one provider per collaborator, and each get() resolves all ten in a fixed order
 * and passes them to newInstance, which runs the constructor. Nothing is cached here, so repeated
 * get() calls build separate service factories. Whether the collaborators themselves are shared
 * depends on how their providers are scoped.
 */
package com.elverel.android.feature.qq.runtime;

import com.elverel.android.core.runtime.context.RuntimeContextResolverPort;
import com.elverel.android.core.runtime.session.SessionLockCoordinator;
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder;
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory;
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort;
import com.elverel.android.feature.qq.domain.QqConversationPort;
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QqMessageRuntimeServiceFactory_Factory implements Factory<QqMessageRuntimeServiceFactory> {
  private final Provider<ConfigRepositoryPort> configPortProvider;

  private final Provider<QqConversationPort> conversationPortProvider;

  private final Provider<QqPlatformConfigPort> platformConfigPortProvider;

  private final Provider<RuntimeLlmOrchestratorPort> orchestratorProvider;

  private final Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider;

  private final Provider<QqProviderInvoker> providerInvokerProvider;

  /**
   * The plugin dispatch service factory's factory also requests the
   * PluginHostCapabilityGatewayFactory type.
   */
  private final Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider;

  private final Provider<ScheduledTaskIntentFallbackResponder> scheduledTaskFallbackResponderProvider;

  private final Provider<SessionLockCoordinator> sessionLockCoordinatorProvider;

  /**
   * The bot command service factory's factory also requests AndroidBotCommandStringResolver.
   * Whether both services receive one instance depends on that binding's scope.
   */
  private final Provider<AndroidBotCommandStringResolver> stringsProvider;

  /**
   * Private, so instances come only from create(). Every provider is stored as given, with no null
   * check.
   */
  private QqMessageRuntimeServiceFactory_Factory(
      Provider<ConfigRepositoryPort> configPortProvider,
      Provider<QqConversationPort> conversationPortProvider,
      Provider<QqPlatformConfigPort> platformConfigPortProvider,
      Provider<RuntimeLlmOrchestratorPort> orchestratorProvider,
      Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider,
      Provider<QqProviderInvoker> providerInvokerProvider,
      Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider,
      Provider<ScheduledTaskIntentFallbackResponder> scheduledTaskFallbackResponderProvider,
      Provider<SessionLockCoordinator> sessionLockCoordinatorProvider,
      Provider<AndroidBotCommandStringResolver> stringsProvider) {
    this.configPortProvider = configPortProvider;
    this.conversationPortProvider = conversationPortProvider;
    this.platformConfigPortProvider = platformConfigPortProvider;
    this.orchestratorProvider = orchestratorProvider;
    this.runtimeContextResolverPortProvider = runtimeContextResolverPortProvider;
    this.providerInvokerProvider = providerInvokerProvider;
    this.gatewayFactoryProvider = gatewayFactoryProvider;
    this.scheduledTaskFallbackResponderProvider = scheduledTaskFallbackResponderProvider;
    this.sessionLockCoordinatorProvider = sessionLockCoordinatorProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public QqMessageRuntimeServiceFactory get() {
    // Arguments are evaluated left to right, so the config provider is asked first and the strings
    // provider last. An exception from any provider stops the later ones and leaves no service
    // factory built. The argument order must match newInstance's parameter list, which mirrors the
    // constructor.
    return newInstance(configPortProvider.get(), conversationPortProvider.get(), platformConfigPortProvider.get(), orchestratorProvider.get(), runtimeContextResolverPortProvider.get(), providerInvokerProvider.get(), gatewayFactoryProvider.get(), scheduledTaskFallbackResponderProvider.get(), sessionLockCoordinatorProvider.get(), stringsProvider.get());
  }

  /**
   * Captures the ten providers without resolving any of them. Resolution waits until get(), so a
   * failing provider only shows up then.
   */
  public static QqMessageRuntimeServiceFactory_Factory create(
      Provider<ConfigRepositoryPort> configPortProvider,
      Provider<QqConversationPort> conversationPortProvider,
      Provider<QqPlatformConfigPort> platformConfigPortProvider,
      Provider<RuntimeLlmOrchestratorPort> orchestratorProvider,
      Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider,
      Provider<QqProviderInvoker> providerInvokerProvider,
      Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider,
      Provider<ScheduledTaskIntentFallbackResponder> scheduledTaskFallbackResponderProvider,
      Provider<SessionLockCoordinator> sessionLockCoordinatorProvider,
      Provider<AndroidBotCommandStringResolver> stringsProvider) {
    return new QqMessageRuntimeServiceFactory_Factory(configPortProvider, conversationPortProvider, platformConfigPortProvider, orchestratorProvider, runtimeContextResolverPortProvider, providerInvokerProvider, gatewayFactoryProvider, scheduledTaskFallbackResponderProvider, sessionLockCoordinatorProvider, stringsProvider);
  }

  /**
   * Public and static, so callers that already hold the ten objects can build the service factory
   * without providers. It creates a new instance with new on every call and does no null checks.
   */
  public static QqMessageRuntimeServiceFactory newInstance(ConfigRepositoryPort configPort,
      QqConversationPort conversationPort, QqPlatformConfigPort platformConfigPort,
      RuntimeLlmOrchestratorPort orchestrator,
      RuntimeContextResolverPort runtimeContextResolverPort, QqProviderInvoker providerInvoker,
      PluginHostCapabilityGatewayFactory gatewayFactory,
      ScheduledTaskIntentFallbackResponder scheduledTaskFallbackResponder,
      SessionLockCoordinator sessionLockCoordinator, AndroidBotCommandStringResolver strings) {
    return new QqMessageRuntimeServiceFactory(configPort, conversationPort, platformConfigPort, orchestrator, runtimeContextResolverPort, providerInvoker, gatewayFactory, scheduledTaskFallbackResponder, sessionLockCoordinator, strings);
  }
}
