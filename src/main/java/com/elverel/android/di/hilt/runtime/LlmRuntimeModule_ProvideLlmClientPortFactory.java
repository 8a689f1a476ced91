package com.elverel.android.di.hilt.runtime;

import android.content.Context;
import com.elverel.android.core.runtime.llm.ChatCompletionService;
import com.elverel.android.core.runtime.llm.LlmClientPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LlmRuntimeModule_ProvideLlmClientPortFactory implements Factory<LlmClientPort> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatCompletionService> chatCompletionServiceProvider;

  private LlmRuntimeModule_ProvideLlmClientPortFactory(Provider<Context> contextProvider, Provider<ChatCompletionService> chatCompletionServiceProvider) {
    this.contextProvider = contextProvider;
    this.chatCompletionServiceProvider = chatCompletionServiceProvider;
  }

  @Override
  public LlmClientPort get() {
    return provideLlmClientPort(contextProvider.get(), chatCompletionServiceProvider.get());
  }

  public static LlmRuntimeModule_ProvideLlmClientPortFactory create(Provider<Context> contextProvider, Provider<ChatCompletionService> chatCompletionServiceProvider) {
    return new LlmRuntimeModule_ProvideLlmClientPortFactory(contextProvider, chatCompletionServiceProvider);
  }

  public static LlmClientPort provideLlmClientPort(Context context, ChatCompletionService chatCompletionService) {
    return Preconditions.checkNotNullFromProvides(LlmRuntimeModule.INSTANCE.provideLlmClientPort(context, chatCompletionService));
  }
}
