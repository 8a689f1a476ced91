package com.elverel.android.di.hilt.runtime;

import android.content.Context;
import com.elverel.android.core.runtime.llm.ChatCompletionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LlmRuntimeModule_ProvideChatCompletionServiceFactory implements Factory<ChatCompletionService> {
  private final Provider<Context> contextProvider;

  private LlmRuntimeModule_ProvideChatCompletionServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatCompletionService get() {
    return provideChatCompletionService(contextProvider.get());
  }

  public static LlmRuntimeModule_ProvideChatCompletionServiceFactory create(Provider<Context> contextProvider) {
    return new LlmRuntimeModule_ProvideChatCompletionServiceFactory(contextProvider);
  }

  public static ChatCompletionService provideChatCompletionService(Context context) {
    return Preconditions.checkNotNullFromProvides(LlmRuntimeModule.INSTANCE.provideChatCompletionService(context));
  }
}
