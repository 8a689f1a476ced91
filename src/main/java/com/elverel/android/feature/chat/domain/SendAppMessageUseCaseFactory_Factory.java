/*
 * Supplies SendAppMessageUseCaseFactory instances to Dagger's object graph. create wraps a
 * provider of ConversationRepositoryPort, and each get call pulls a repository from it and passes
 * it to newInstance, which calls the constructor.
 */
package com.elverel.android.feature.chat.domain;

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendAppMessageUseCaseFactory_Factory implements Factory<SendAppMessageUseCaseFactory> {
  private final Provider<ConversationRepositoryPort> conversationsProvider;

  private SendAppMessageUseCaseFactory_Factory(
      Provider<ConversationRepositoryPort> conversationsProvider) {
    this.conversationsProvider = conversationsProvider;
  }

  @Override
  public SendAppMessageUseCaseFactory get() {
    // The provider is resolved on every call, so each get builds a new
    // SendAppMessageUseCaseFactory around whatever repository the provider returns at that moment.
    return newInstance(conversationsProvider.get());
  }

  public static SendAppMessageUseCaseFactory_Factory create(
      Provider<ConversationRepositoryPort> conversationsProvider) {
    return new SendAppMessageUseCaseFactory_Factory(conversationsProvider);
  }

  public static SendAppMessageUseCaseFactory newInstance(ConversationRepositoryPort conversations) {
    return new SendAppMessageUseCaseFactory(conversations);
  }
}
