/*
 * Supplies ScheduledTaskRuntimeExecutor to Dagger from a RuntimeLogger and a
 * ConversationRepositoryPort. create() stores both providers, and get() resolves them and passes
 * them to newInstance, which calls the constructor. The executor is the only object this factory
 * builds, and it reaches conversation data only through the repository port passed in.
 */
package com.elverel.android.feature.cron.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds ScheduledTaskRuntimeExecutor from a RuntimeLogger and the conversations. Each get() returns a new
 * executor, so any state it keeps is not shared between calls.
 */
public final class ScheduledTaskRuntimeExecutor_Factory implements Factory<ScheduledTaskRuntimeExecutor> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Resolved only inside get(), so the conversation repository is not obtained when the factory is
   * created.
   */
  private final Provider<ConversationRepositoryPort> conversationsProvider;

  private ScheduledTaskRuntimeExecutor_Factory(Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<ConversationRepositoryPort> conversationsProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
    this.conversationsProvider = conversationsProvider;
  }

  @Override
  public ScheduledTaskRuntimeExecutor get() {
    // The logger provider is queried before the conversations provider, following left-to-right
    // argument evaluation.
    return newInstance(runtimeLoggerProvider.get(), conversationsProvider.get());
  }

  public static ScheduledTaskRuntimeExecutor_Factory create(
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<ConversationRepositoryPort> conversationsProvider) {
    return new ScheduledTaskRuntimeExecutor_Factory(runtimeLoggerProvider, conversationsProvider);
  }

  public static ScheduledTaskRuntimeExecutor newInstance(RuntimeLogger runtimeLogger,
      ConversationRepositoryPort conversations) {
    return new ScheduledTaskRuntimeExecutor(runtimeLogger, conversations);
  }
}
