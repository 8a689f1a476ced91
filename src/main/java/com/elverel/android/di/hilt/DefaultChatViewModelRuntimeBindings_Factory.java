/*
 * Builds DefaultChatViewModelRuntimeBindings for Dagger from ten dependencies: the LLM client and
 * probe ports, the context resolver, the plugin runtime, the conversation repository, the bindings
 * adapter, two send factories, the session lock coordinator and the logger. The factory stores one
 * Provider per dependency. Each get() resolves all ten and passes them to newInstance, which calls
 * the constructor. No instance is kept here, so each get() constructs a new object.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.app.integration.chat.ChatViewModelRuntimeBindingsAdapter;
import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort;
import com.elverel.android.core.runtime.llm.LlmClientPort;
import com.elverel.android.core.runtime.llm.LlmProviderProbePort;
import com.elverel.android.core.runtime.session.SessionLockCoordinator;
import com.elverel.android.feature.chat.domain.SendAppMessageUseCaseFactory;
import com.elverel.android.feature.chat.presentation.AppChatSendHandlerFactory;
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultChatViewModelRuntimeBindings_Factory implements Factory<DefaultChatViewModelRuntimeBindings> {
  /**
   * Providers are stored unresolved and none is asked for its value until get() runs, so building
   * this factory builds no dependency.
   */
  private final Provider<LlmClientPort> llmClientPortProvider;

  private final Provider<LlmProviderProbePort> llmProviderProbePortProvider;

  private final Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider;

  private final Provider<AppChatPluginRuntime> injectedAppChatPluginRuntimeProvider;

  private final Provider<ConversationRepositoryPort> conversationRepositoryPortProvider;

  /**
   * Supplies a ChatViewModelRuntimeBindingsAdapter. Field names drop parts of the type names, so
   * match fields to parameters by type when editing.
   */
  private final Provider<ChatViewModelRuntimeBindingsAdapter> runtimeBindingsAdapterProvider;

  private final Provider<SendAppMessageUseCaseFactory> sendAppMessageUseCaseFactoryProvider;

  private final Provider<AppChatSendHandlerFactory> appChatSendHandlerFactoryProvider;

  private final Provider<SessionLockCoordinator> sessionLockCoordinatorProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Private, so instances come only through create. It stores the providers as given, with no null
   * checks.
   */
  private DefaultChatViewModelRuntimeBindings_Factory(
      Provider<LlmClientPort> llmClientPortProvider,
      Provider<LlmProviderProbePort> llmProviderProbePortProvider,
      Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider,
      Provider<AppChatPluginRuntime> injectedAppChatPluginRuntimeProvider,
      Provider<ConversationRepositoryPort> conversationRepositoryPortProvider,
      Provider<ChatViewModelRuntimeBindingsAdapter> runtimeBindingsAdapterProvider,
      Provider<SendAppMessageUseCaseFactory> sendAppMessageUseCaseFactoryProvider,
      Provider<AppChatSendHandlerFactory> appChatSendHandlerFactoryProvider,
      Provider<SessionLockCoordinator> sessionLockCoordinatorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.llmClientPortProvider = llmClientPortProvider;
    this.llmProviderProbePortProvider = llmProviderProbePortProvider;
    this.runtimeContextResolverPortProvider = runtimeContextResolverPortProvider;
    this.injectedAppChatPluginRuntimeProvider = injectedAppChatPluginRuntimeProvider;
    this.conversationRepositoryPortProvider = conversationRepositoryPortProvider;
    this.runtimeBindingsAdapterProvider = runtimeBindingsAdapterProvider;
    this.sendAppMessageUseCaseFactoryProvider = sendAppMessageUseCaseFactoryProvider;
    this.appChatSendHandlerFactoryProvider = appChatSendHandlerFactoryProvider;
    this.sessionLockCoordinatorProvider = sessionLockCoordinatorProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public DefaultChatViewModelRuntimeBindings get() {
    // Java evaluates arguments left to right, so the providers are resolved in declaration order.
    // If one throws, the providers after it are never asked and no bindings object is built.
    return newInstance(llmClientPortProvider.get(), llmProviderProbePortProvider.get(), runtimeContextResolverPortProvider.get(), injectedAppChatPluginRuntimeProvider.get(), conversationRepositoryPortProvider.get(), runtimeBindingsAdapterProvider.get(), sendAppMessageUseCaseFactoryProvider.get(), appChatSendHandlerFactoryProvider.get(), sessionLockCoordinatorProvider.get(), runtimeLoggerProvider.get());
  }

  /**
   * Each call returns a new factory around the given providers. Their types are all distinct, so
   * passing an argument in the wrong position fails to compile.
   */
  public static DefaultChatViewModelRuntimeBindings_Factory create(
      Provider<LlmClientPort> llmClientPortProvider,
      Provider<LlmProviderProbePort> llmProviderProbePortProvider,
      Provider<RuntimeContextResolverPort> runtimeContextResolverPortProvider,
      Provider<AppChatPluginRuntime> injectedAppChatPluginRuntimeProvider,
      Provider<ConversationRepositoryPort> conversationRepositoryPortProvider,
      Provider<ChatViewModelRuntimeBindingsAdapter> runtimeBindingsAdapterProvider,
      Provider<SendAppMessageUseCaseFactory> sendAppMessageUseCaseFactoryProvider,
      Provider<AppChatSendHandlerFactory> appChatSendHandlerFactoryProvider,
      Provider<SessionLockCoordinator> sessionLockCoordinatorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new DefaultChatViewModelRuntimeBindings_Factory(llmClientPortProvider, llmProviderProbePortProvider, runtimeContextResolverPortProvider, injectedAppChatPluginRuntimeProvider, conversationRepositoryPortProvider, runtimeBindingsAdapterProvider, sendAppMessageUseCaseFactoryProvider, appChatSendHandlerFactoryProvider, sessionLockCoordinatorProvider, runtimeLoggerProvider);
  }

  /**
   * Builds the bindings straight from resolved values, so it can be called with plain objects and
   * no Provider at all. Every parameter type differs, so reordering the
   * DefaultChatViewModelRuntimeBindings constructor shows up here as a compile error rather than a
   * silent swap.
   */
  public static DefaultChatViewModelRuntimeBindings newInstance(LlmClientPort llmClientPort,
      LlmProviderProbePort llmProviderProbePort,
      RuntimeContextResolverPort runtimeContextResolverPort,
      AppChatPluginRuntime injectedAppChatPluginRuntime,
      ConversationRepositoryPort conversationRepositoryPort,
      ChatViewModelRuntimeBindingsAdapter runtimeBindingsAdapter,
      SendAppMessageUseCaseFactory sendAppMessageUseCaseFactory,
      AppChatSendHandlerFactory appChatSendHandlerFactory,
      SessionLockCoordinator sessionLockCoordinator, RuntimeLogger runtimeLogger) {
    // No argument is checked for null here; the only guard is whatever the constructor does with a
    // null.
    return new DefaultChatViewModelRuntimeBindings(llmClientPort, llmProviderProbePort, runtimeContextResolverPort, injectedAppChatPluginRuntime, conversationRepositoryPort, runtimeBindingsAdapter, sendAppMessageUseCaseFactory, appChatSendHandlerFactory, sessionLockCoordinator, runtimeLogger);
  }
}
