/*
 * Yields the message send port, built by PluginHostCapabilityModule from the conversation
 * repository and the scheduled QQ sender. Both dependencies stay behind providers until get is
 * called. get resolves the repository, then the sender, and passes them through the static provide
 * method, which forbids a null result.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendPort;
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the message send port from the conversation repository and the
 * QqScheduledMessageSender, through PluginHostCapabilityModule.
 */
public final class PluginHostCapabilityModule_ProvidePluginV2MessageSendPortFactory implements Factory<PluginV2MessageSendPort> {
  /**
   * Held as a provider rather than an instance, so the repository is looked up when get runs, not
   * when the factory is built.
   */
  private final Provider<ConversationRepositoryPort> conversationRepositoryProvider;

  private final Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider;

  private PluginHostCapabilityModule_ProvidePluginV2MessageSendPortFactory(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider,
      Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.qqScheduledMessageSenderProvider = qqScheduledMessageSenderProvider;
  }

  @Override
  public PluginV2MessageSendPort get() {
    // Java evaluates arguments left to right, so the repository provider is always asked before
    // the sender provider.
    return providePluginV2MessageSendPort(conversationRepositoryProvider.get(), qqScheduledMessageSenderProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2MessageSendPortFactory create(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider,
      Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2MessageSendPortFactory(conversationRepositoryProvider, qqScheduledMessageSenderProvider);
  }

  public static PluginV2MessageSendPort providePluginV2MessageSendPort(
      ConversationRepositoryPort conversationRepository,
      QqScheduledMessageSender qqScheduledMessageSender) {
    // A null from the module method fails here with a NullPointerException instead of being
    // returned to whatever injects this port.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2MessageSendPort(conversationRepository, qqScheduledMessageSender));
  }
}
