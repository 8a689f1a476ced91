/*
 * Supplies the ChatCompletionService by passing the application Context and LlmMediaService to
 * LlmRuntimeModule, whose @Singleton method makes the component keep one service, shared by the
 * LLM client and the provider probes.
 */
package com.elverel.android.di.hilt.runtime;

import android.content.Context;
import com.elverel.android.core.runtime.llm.ChatCompletionService;
import com.elverel.android.core.runtime.llm.LlmMediaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LlmRuntimeModule_ProvideChatCompletionServiceFactory implements Factory<ChatCompletionService> {
  private final Provider<Context> contextProvider;

  private final Provider<LlmMediaService> mediaServiceProvider;

  private LlmRuntimeModule_ProvideChatCompletionServiceFactory(Provider<Context> contextProvider,
      Provider<LlmMediaService> mediaServiceProvider) {
    this.contextProvider = contextProvider;
    this.mediaServiceProvider = mediaServiceProvider;
  }

  @Override
  public ChatCompletionService get() {
    // Each get() constructs a new service; only the component's scoping around this factory keeps
    // it to one.
    return provideChatCompletionService(contextProvider.get(), mediaServiceProvider.get());
  }

  public static LlmRuntimeModule_ProvideChatCompletionServiceFactory create(Provider<Context> contextProvider,
      Provider<LlmMediaService> mediaServiceProvider) {
    return new LlmRuntimeModule_ProvideChatCompletionServiceFactory(contextProvider, mediaServiceProvider);
  }

  public static ChatCompletionService provideChatCompletionService(Context context,
      LlmMediaService mediaService) {
    // checkNotNullFromProvides throws a NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(LlmRuntimeModule.INSTANCE.provideChatCompletionService(context, mediaService));
  }
}
