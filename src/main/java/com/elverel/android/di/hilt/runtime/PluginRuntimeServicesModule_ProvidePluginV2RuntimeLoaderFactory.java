/*
 * Builds the PluginV2RuntimeLoader from twelve inputs: the active runtime store, the log bus, the
 * host network, LLM, provider-read, conversation-history, context-compress, message-send and
 * message-stream APIs, the provider repository, the agent registry and the operable config
 * accessor. create() takes one Provider per input and keeps them in fields; get() resolves all
 * twelve in that fixed order and passes the instances to PluginRuntimeServicesModule.INSTANCE. The
 * argument order is positional in create(), the constructor, get() and the static provider, so
 * adding or reordering an input means changing all four together.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.runtime.PluginOperableConfigAccessor;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginV2ContextCompressApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryApi;
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmApi;
import com.elverel.android.feature.plugin.runtime.PluginV2HostNetworkApi;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendApi;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadApi;
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry;
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory implements Factory<PluginV2RuntimeLoader> {
  /**
   * The same store type is also an input of the dispatch-engine and lifecycle-manager factories.
   */
  private final Provider<PluginV2ActiveRuntimeStore> storeProvider;

  /**
   * The same log bus type also feeds the dispatch-engine factory.
   */
  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private final Provider<PluginV2HostNetworkApi> networkApiProvider;

  private final Provider<PluginV2HostLlmApi> llmApiProvider;

  private final Provider<PluginV2ProviderReadApi> providerReadApiProvider;

  /**
   * The only input imported from the provider feature's domain rather than the plugin runtime
   * package; it is a separate input from providerReadApiProvider.
   */
  private final Provider<ProviderRepositoryPort> providerRepositoryProvider;

  private final Provider<PluginV2ConversationHistoryApi> historyApiProvider;

  private final Provider<PluginV2ContextCompressApi> compressApiProvider;

  private final Provider<PluginV2MessageSendApi> sendApiProvider;

  private final Provider<PluginV2MessageStreamApi> messageStreamApiProvider;

  private final Provider<PluginV2AgentRegistry> agentRegistryProvider;

  private final Provider<PluginOperableConfigAccessor> configApiProvider;

  /**
   * Assigns each Provider without resolving it, so building the factory builds no dependency; the
   * first resolution happens in get().
   */
  private PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginRuntimeLogBus> logBusProvider, Provider<PluginV2HostNetworkApi> networkApiProvider, Provider<PluginV2HostLlmApi> llmApiProvider, Provider<PluginV2ProviderReadApi> providerReadApiProvider, Provider<ProviderRepositoryPort> providerRepositoryProvider, Provider<PluginV2ConversationHistoryApi> historyApiProvider, Provider<PluginV2ContextCompressApi> compressApiProvider, Provider<PluginV2MessageSendApi> sendApiProvider, Provider<PluginV2MessageStreamApi> messageStreamApiProvider, Provider<PluginV2AgentRegistry> agentRegistryProvider, Provider<PluginOperableConfigAccessor> configApiProvider) {
    this.storeProvider = storeProvider;
    this.logBusProvider = logBusProvider;
    this.networkApiProvider = networkApiProvider;
    this.llmApiProvider = llmApiProvider;
    this.providerReadApiProvider = providerReadApiProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.historyApiProvider = historyApiProvider;
    this.compressApiProvider = compressApiProvider;
    this.sendApiProvider = sendApiProvider;
    this.messageStreamApiProvider = messageStreamApiProvider;
    this.agentRegistryProvider = agentRegistryProvider;
    this.configApiProvider = configApiProvider;
  }

  @Override
  public PluginV2RuntimeLoader get() {
    // Every get() resolves all twelve providers and keeps none of the results, so the loader
    // receives whatever instances the providers return at that moment.
    return providePluginV2RuntimeLoader(storeProvider.get(), logBusProvider.get(), networkApiProvider.get(), llmApiProvider.get(), providerReadApiProvider.get(), providerRepositoryProvider.get(), historyApiProvider.get(), compressApiProvider.get(), sendApiProvider.get(), messageStreamApiProvider.get(), agentRegistryProvider.get(), configApiProvider.get());
  }

  /**
   * Each of the twelve inputs has a distinct type, and Provider is invariant in its type, so
   * passing two providers in the wrong positions fails to compile rather than miswiring.
   */
  public static PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory create(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginRuntimeLogBus> logBusProvider, Provider<PluginV2HostNetworkApi> networkApiProvider, Provider<PluginV2HostLlmApi> llmApiProvider, Provider<PluginV2ProviderReadApi> providerReadApiProvider, Provider<ProviderRepositoryPort> providerRepositoryProvider, Provider<PluginV2ConversationHistoryApi> historyApiProvider, Provider<PluginV2ContextCompressApi> compressApiProvider, Provider<PluginV2MessageSendApi> sendApiProvider, Provider<PluginV2MessageStreamApi> messageStreamApiProvider, Provider<PluginV2AgentRegistry> agentRegistryProvider, Provider<PluginOperableConfigAccessor> configApiProvider) {
    return new PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory(storeProvider, logBusProvider, networkApiProvider, llmApiProvider, providerReadApiProvider, providerRepositoryProvider, historyApiProvider, compressApiProvider, sendApiProvider, messageStreamApiProvider, agentRegistryProvider, configApiProvider);
  }

  public static PluginV2RuntimeLoader providePluginV2RuntimeLoader(PluginV2ActiveRuntimeStore store, PluginRuntimeLogBus logBus, PluginV2HostNetworkApi networkApi, PluginV2HostLlmApi llmApi, PluginV2ProviderReadApi providerReadApi, ProviderRepositoryPort providerRepository, PluginV2ConversationHistoryApi historyApi, PluginV2ContextCompressApi compressApi, PluginV2MessageSendApi sendApi, PluginV2MessageStreamApi messageStreamApi, PluginV2AgentRegistry agentRegistry, PluginOperableConfigAccessor configApi) {
    // Delegates with the same twelve arguments in the same order and throws NullPointerException
    // if the module returns null.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.providePluginV2RuntimeLoader(store, logBus, networkApi, llmApi, providerReadApi, providerRepository, historyApi, compressApi, sendApi, messageStreamApi, agentRegistry, configApi));
  }
}
