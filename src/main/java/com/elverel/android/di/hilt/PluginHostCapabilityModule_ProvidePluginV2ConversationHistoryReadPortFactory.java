/*
 * Supplies a PluginV2ConversationHistoryReadPort to Dagger by handing the
 * ConversationRepositoryPort from its one provider to
 * PluginHostCapabilityModule.providePluginV2ConversationHistoryReadPort.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryReadPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryReadPortFactory implements Factory<PluginV2ConversationHistoryReadPort> {
  private final Provider<ConversationRepositoryPort> conversationRepositoryProvider;

  private PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryReadPortFactory(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  @Override
  public PluginV2ConversationHistoryReadPort get() {
    // The repository is fetched at each get, not when create runs, so building the factory does
    // not build the repository.
    return providePluginV2ConversationHistoryReadPort(conversationRepositoryProvider.get());
  }

  /**
   * create is the only way to build this factory, since the constructor is private.
   */
  public static PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryReadPortFactory create(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2ConversationHistoryReadPortFactory(conversationRepositoryProvider);
  }

  public static PluginV2ConversationHistoryReadPort providePluginV2ConversationHistoryReadPort(
      ConversationRepositoryPort conversationRepository) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2ConversationHistoryReadPort(conversationRepository));
  }
}
