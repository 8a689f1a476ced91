/*
 * Supplies the PluginV2MessageStreamPort consumed by the stream-API factory, assembled by the
 * module Companion from a ConversationRepositoryPort and a QqScheduledMessageSender. It takes the
 * same two inputs as the send-port factory but calls providePluginV2MessageStreamPort, so the two
 * ports are built by separate module methods. Every get() pulls fresh values from both providers
 * and keeps nothing.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPort;
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_Companion_ProvidePluginV2MessageStreamPortFactory implements Factory<PluginV2MessageStreamPort> {
  private final Provider<ConversationRepositoryPort> conversationRepositoryProvider;

  private final Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider;

  /**
   * Reachable only through create(); the constructor just stores the providers and performs no
   * lookups.
   */
  private PluginHostCapabilityModule_Companion_ProvidePluginV2MessageStreamPortFactory(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider,
      Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.qqScheduledMessageSenderProvider = qqScheduledMessageSenderProvider;
  }

  @Override
  public PluginV2MessageStreamPort get() {
    // Arguments are evaluated left to right, so the conversation repository is fetched before the
    // QQ scheduled sender.
    return providePluginV2MessageStreamPort(conversationRepositoryProvider.get(), qqScheduledMessageSenderProvider.get());
  }

  public static PluginHostCapabilityModule_Companion_ProvidePluginV2MessageStreamPortFactory create(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider,
      Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider) {
    return new PluginHostCapabilityModule_Companion_ProvidePluginV2MessageStreamPortFactory(conversationRepositoryProvider, qqScheduledMessageSenderProvider);
  }

  public static PluginV2MessageStreamPort providePluginV2MessageStreamPort(
      ConversationRepositoryPort conversationRepository,
      QqScheduledMessageSender qqScheduledMessageSender) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so callers of get() never see null.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.Companion.providePluginV2MessageStreamPort(conversationRepository, qqScheduledMessageSender));
  }
}
