/*
 * Supplies the LlmProviderProbePort, which the module serves with the ChatCompletionService itself
 * rather than a wrapper, so probes skip the context logging the LLM client adds.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.core.runtime.llm.ChatCompletionService;
import com.elverel.android.core.runtime.llm.LlmProviderProbePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LlmRuntimeModule_ProvideLlmProviderProbePortFactory implements Factory<LlmProviderProbePort> {
  private final Provider<ChatCompletionService> chatCompletionServiceProvider;

  private LlmRuntimeModule_ProvideLlmProviderProbePortFactory(Provider<ChatCompletionService> chatCompletionServiceProvider) {
    this.chatCompletionServiceProvider = chatCompletionServiceProvider;
  }

  @Override
  public LlmProviderProbePort get() {
    // Unscoped here, but the service it returns is the component's single ChatCompletionService,
    // so probes and chat calls share one object.
    return provideLlmProviderProbePort(chatCompletionServiceProvider.get());
  }

  public static LlmRuntimeModule_ProvideLlmProviderProbePortFactory create(Provider<ChatCompletionService> chatCompletionServiceProvider) {
    // A new factory per create(), holding only the service provider.
    return new LlmRuntimeModule_ProvideLlmProviderProbePortFactory(chatCompletionServiceProvider);
  }

  public static LlmProviderProbePort provideLlmProviderProbePort(ChatCompletionService chatCompletionService) {
    return Preconditions.checkNotNullFromProvides(LlmRuntimeModule.INSTANCE.provideLlmProviderProbePort(chatCompletionService));
  }
}
