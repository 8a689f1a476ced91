/*
 * Builds ConversationViewModel instances from a single repository provider. create stores the
 * provider, and get resolves it anew on each call and hands the result to newInstance. newInstance
 * calls the constructor directly and can also be used without any provider.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  private final Provider<ConversationRepositoryPort> conversationRepositoryProvider;

  private ConversationViewModel_Factory(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
  }

  @Override
  public ConversationViewModel get() {
    // A failure inside the provider propagates from here, and no view model is created.
    return newInstance(conversationRepositoryProvider.get());
  }

  public static ConversationViewModel_Factory create(
      Provider<ConversationRepositoryPort> conversationRepositoryProvider) {
    return new ConversationViewModel_Factory(conversationRepositoryProvider);
  }

  public static ConversationViewModel newInstance(
      ConversationRepositoryPort conversationRepository) {
    return new ConversationViewModel(conversationRepository);
  }
}
