/*
 * Builds a DefaultChatViewModelRuntimeBindingsAdapter from seven dependencies: the bot,
 * conversation, config, persona and provider repository stores, plus the chat runtime and plugin
 * command service factories. create stores the seven providers without calling them. get resolves
 * all of them and passes the values to newInstance, which calls the adapter's constructor. Because
 * newInstance uses new, every get builds a fresh adapter from whatever the providers return at
 * that moment.
 */
package com.elverel.android.app.integration.chat;

import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore;
import com.elverel.android.feature.chat.runtime.AppChatPluginCommandServiceFactory;
import com.elverel.android.feature.chat.runtime.AppChatRuntimeServiceFactory;
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore;
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore;
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryStore;
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultChatViewModelRuntimeBindingsAdapter_Factory implements Factory<DefaultChatViewModelRuntimeBindingsAdapter> {
  /**
   * The seven provider fields follow the same order as the adapter's constructor parameters, and
   * get relies on that order when it calls newInstance.
   */
  private final Provider<FeatureBotRepositoryStore> botStoreProvider;

  private final Provider<FeatureConversationRepositoryStore> conversationStoreProvider;

  private final Provider<FeatureConfigRepositoryStore> configStoreProvider;

  private final Provider<FeaturePersonaRepositoryStore> personaStoreProvider;

  private final Provider<FeatureProviderRepositoryStore> providerStoreProvider;

  private final Provider<AppChatRuntimeServiceFactory> appChatRuntimeServiceFactoryProvider;

  private final Provider<AppChatPluginCommandServiceFactory> appChatPluginCommandServiceFactoryProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private DefaultChatViewModelRuntimeBindingsAdapter_Factory(
      Provider<FeatureBotRepositoryStore> botStoreProvider,
      Provider<FeatureConversationRepositoryStore> conversationStoreProvider,
      Provider<FeatureConfigRepositoryStore> configStoreProvider,
      Provider<FeaturePersonaRepositoryStore> personaStoreProvider,
      Provider<FeatureProviderRepositoryStore> providerStoreProvider,
      Provider<AppChatRuntimeServiceFactory> appChatRuntimeServiceFactoryProvider,
      Provider<AppChatPluginCommandServiceFactory> appChatPluginCommandServiceFactoryProvider) {
    this.botStoreProvider = botStoreProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.personaStoreProvider = personaStoreProvider;
    this.providerStoreProvider = providerStoreProvider;
    this.appChatRuntimeServiceFactoryProvider = appChatRuntimeServiceFactoryProvider;
    this.appChatPluginCommandServiceFactoryProvider = appChatPluginCommandServiceFactoryProvider;
  }

  @Override
  public DefaultChatViewModelRuntimeBindingsAdapter get() {
    // Java evaluates these arguments left to right, so the bot store is resolved first and the
    // plugin command service factory last. If any provider throws, the later ones are never asked
    // and no adapter is built.
    return newInstance(botStoreProvider.get(), conversationStoreProvider.get(), configStoreProvider.get(), personaStoreProvider.get(), providerStoreProvider.get(), appChatRuntimeServiceFactoryProvider.get(), appChatPluginCommandServiceFactoryProvider.get());
  }

  public static DefaultChatViewModelRuntimeBindingsAdapter_Factory create(
      Provider<FeatureBotRepositoryStore> botStoreProvider,
      Provider<FeatureConversationRepositoryStore> conversationStoreProvider,
      Provider<FeatureConfigRepositoryStore> configStoreProvider,
      Provider<FeaturePersonaRepositoryStore> personaStoreProvider,
      Provider<FeatureProviderRepositoryStore> providerStoreProvider,
      Provider<AppChatRuntimeServiceFactory> appChatRuntimeServiceFactoryProvider,
      Provider<AppChatPluginCommandServiceFactory> appChatPluginCommandServiceFactoryProvider) {
    return new DefaultChatViewModelRuntimeBindingsAdapter_Factory(botStoreProvider, conversationStoreProvider, configStoreProvider, personaStoreProvider, providerStoreProvider, appChatRuntimeServiceFactoryProvider, appChatPluginCommandServiceFactoryProvider);
  }

  /**
   * newInstance skips the providers and takes ready values, passed by position to the constructor.
   * Each parameter has a distinct type, so a swapped argument fails to compile, but any new
   * parameter must still be added in the matching position.
   */
  public static DefaultChatViewModelRuntimeBindingsAdapter newInstance(
      FeatureBotRepositoryStore botStore,
      FeatureConversationRepositoryStore conversationStore, FeatureConfigRepositoryStore configStore,
      FeaturePersonaRepositoryStore personaStore, FeatureProviderRepositoryStore providerStore,
      AppChatRuntimeServiceFactory appChatRuntimeServiceFactory,
      AppChatPluginCommandServiceFactory appChatPluginCommandServiceFactory) {
    return new DefaultChatViewModelRuntimeBindingsAdapter(botStore, conversationStore, configStore, personaStore, providerStore, appChatRuntimeServiceFactory, appChatPluginCommandServiceFactory);
  }
}
