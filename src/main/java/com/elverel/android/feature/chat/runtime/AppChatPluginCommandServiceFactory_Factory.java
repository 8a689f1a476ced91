/*
 * Wires AppChatPluginCommandServiceFactory into Dagger from six dependencies: a plugin host
 * capability gateway, an external plugin host action executor, a plugin message dispatch port, a
 * workspace path port, a resolver for bot command strings and the plugins' agent registry. create
 * stores one Provider per dependency. get later resolves all six and hands them to newInstance, which calls the
 * constructor in the same parameter order. Nothing is built until get runs, so the dependencies
 * are resolved lazily, once per get call.
 */
package com.elverel.android.feature.chat.runtime;

import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver;
import com.elverel.android.feature.plugin.domain.PluginWorkspacePathPort;
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway;
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort;
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor;
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppChatPluginCommandServiceFactory_Factory implements Factory<AppChatPluginCommandServiceFactory> {
  private final Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider;

  private final Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider;

  private final Provider<PluginV2MessageDispatchPort> messageDispatchPortProvider;

  private final Provider<PluginWorkspacePathPort> pluginWorkspacePathPortProvider;

  private final Provider<AndroidBotCommandStringResolver> stringsProvider;

  private final Provider<PluginV2AgentRegistry> agentsProvider;

  /**
   * Private so that instances only come from create; the six providers are kept as given and none
   * is resolved here.
   */
  private AppChatPluginCommandServiceFactory_Factory(
      Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider,
      Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider,
      Provider<PluginV2MessageDispatchPort> messageDispatchPortProvider,
      Provider<PluginWorkspacePathPort> pluginWorkspacePathPortProvider,
      Provider<AndroidBotCommandStringResolver> stringsProvider,
      Provider<PluginV2AgentRegistry> agentsProvider) {
    this.hostCapabilityGatewayProvider = hostCapabilityGatewayProvider;
    this.hostActionExecutorProvider = hostActionExecutorProvider;
    this.messageDispatchPortProvider = messageDispatchPortProvider;
    this.pluginWorkspacePathPortProvider = pluginWorkspacePathPortProvider;
    this.stringsProvider = stringsProvider;
    this.agentsProvider = agentsProvider;
  }

  @Override
  public AppChatPluginCommandServiceFactory get() {
    // Resolves the six providers in field order on every call, so each get yields a new service
    // factory built from what each provider currently returns. A provider that throws aborts
    // construction before newInstance runs.
    return newInstance(hostCapabilityGatewayProvider.get(), hostActionExecutorProvider.get(), messageDispatchPortProvider.get(), pluginWorkspacePathPortProvider.get(), stringsProvider.get(), agentsProvider.get());
  }

  public static AppChatPluginCommandServiceFactory_Factory create(
      Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider,
      Provider<ExternalPluginHostActionExecutor> hostActionExecutorProvider,
      Provider<PluginV2MessageDispatchPort> messageDispatchPortProvider,
      Provider<PluginWorkspacePathPort> pluginWorkspacePathPortProvider,
      Provider<AndroidBotCommandStringResolver> stringsProvider,
      Provider<PluginV2AgentRegistry> agentsProvider) {
    return new AppChatPluginCommandServiceFactory_Factory(hostCapabilityGatewayProvider, hostActionExecutorProvider, messageDispatchPortProvider, pluginWorkspacePathPortProvider, stringsProvider, agentsProvider);
  }

  /**
   * Builds the service factory directly from dependencies that are already resolved, taking them
   * in the same order that get passes them.
   */
  public static AppChatPluginCommandServiceFactory newInstance(
      PluginHostCapabilityGateway hostCapabilityGateway,
      ExternalPluginHostActionExecutor hostActionExecutor,
      PluginV2MessageDispatchPort messageDispatchPort,
      PluginWorkspacePathPort pluginWorkspacePathPort, AndroidBotCommandStringResolver strings,
      PluginV2AgentRegistry agents) {
    return new AppChatPluginCommandServiceFactory(hostCapabilityGateway, hostActionExecutor, messageDispatchPort, pluginWorkspacePathPort, strings, agents);
  }
}
