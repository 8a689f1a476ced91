/*
 * Supplies the LlmClientPort: LlmRuntimeModule wraps the shared ChatCompletionService in a client
 * that records each request's context in RuntimeLogStore before sending or streaming it.
 */
package com.elverel.android.di.hilt.runtime;

import android.content.Context;
import com.elverel.android.core.logging.RuntimeLogStore;
import com.elverel.android.core.runtime.llm.ChatCompletionService;
import com.elverel.android.core.runtime.llm.LlmClientPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LlmRuntimeModule_ProvideLlmClientPortFactory implements Factory<LlmClientPort> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatCompletionService> chatCompletionServiceProvider;

  private final Provider<RuntimeLogStore> runtimeLogStoreProvider;

  private LlmRuntimeModule_ProvideLlmClientPortFactory(Provider<Context> contextProvider, Provider<ChatCompletionService> chatCompletionServiceProvider, Provider<RuntimeLogStore> runtimeLogStoreProvider) {
    this.contextProvider = contextProvider;
    this.chatCompletionServiceProvider = chatCompletionServiceProvider;
    this.runtimeLogStoreProvider = runtimeLogStoreProvider;
  }

  @Override
  public LlmClientPort get() {
    // The recorded text is the system prompt if not blank, then each message as [role] followed by
    // its content, separated by blank lines; for example system "Be brief" and user "hi" give
    // "[system]\nBe brief\n\n[user]\nhi".
    return provideLlmClientPort(contextProvider.get(), chatCompletionServiceProvider.get(), runtimeLogStoreProvider.get());
  }

  public static LlmRuntimeModule_ProvideLlmClientPortFactory create(Provider<Context> contextProvider, Provider<ChatCompletionService> chatCompletionServiceProvider, Provider<RuntimeLogStore> runtimeLogStoreProvider) {
    return new LlmRuntimeModule_ProvideLlmClientPortFactory(contextProvider, chatCompletionServiceProvider, runtimeLogStoreProvider);
  }

  /**
   * Recording happens before the call, so a failed send still leaves its context; for streaming it
   * happens when the stream is requested, not when it is collected.
   */
  public static LlmClientPort provideLlmClientPort(Context context, ChatCompletionService chatCompletionService, RuntimeLogStore runtimeLogStore) {
    return Preconditions.checkNotNullFromProvides(LlmRuntimeModule.INSTANCE.provideLlmClientPort(context, chatCompletionService, runtimeLogStore));
  }
}
