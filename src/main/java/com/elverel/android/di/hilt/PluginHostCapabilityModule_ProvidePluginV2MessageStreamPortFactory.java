/*
 * Builds a PluginV2MessageStreamPort by taking a ConversationRepositoryPort and a
 * QqScheduledMessageSender from their providers and passing both to
 * PluginHostCapabilityModule.providePluginV2MessageStreamPort. Callers get the factory from create
 * and then call get, which resolves both providers and refuses a null result from the module.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPort;
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2MessageStreamPortFactory implements Factory<PluginV2MessageStreamPort> {
  private final Provider<ConversationRepositoryPort> conversationRepositoryProvider;

  private final Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider;

  private PluginHostCapabilityModule_ProvidePluginV2MessageStreamPortFactory(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider,
      Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.qqScheduledMessageSenderProvider = qqScheduledMessageSenderProvider;
  }

  @Override
  public PluginV2MessageStreamPort get() {
    // Java evaluates arguments left to right, so the conversation repository is resolved before
    // the sender. The factory keeps nothing, so each call asks both providers again and builds a
    // new result through the module method.
    return providePluginV2MessageStreamPort(conversationRepositoryProvider.get(), qqScheduledMessageSenderProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2MessageStreamPortFactory create(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider,
      Provider<QqScheduledMessageSender> qqScheduledMessageSenderProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2MessageStreamPortFactory(conversationRepositoryProvider, qqScheduledMessageSenderProvider);
  }

  public static PluginV2MessageStreamPort providePluginV2MessageStreamPort(
      ConversationRepositoryPort conversationRepository,
      QqScheduledMessageSender qqScheduledMessageSender) {
    // If the module method returns null, this throws instead of returning, so get never hands out
    // a null port.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2MessageStreamPort(conversationRepository, qqScheduledMessageSender));
  }
}
