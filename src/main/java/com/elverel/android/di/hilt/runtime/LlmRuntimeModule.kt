package com.elverel.android.di.hilt.runtime

import android.content.Context

import com.elverel.android.core.runtime.llm.ChatCompletionService
import com.elverel.android.core.runtime.llm.ChatCompletionServiceLlmClient
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmMediaService
import com.elverel.android.core.runtime.llm.LlmProviderProbePort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/** One chat completions client serves the runtime's LLM calls and the provider probes. */
@Module
@InstallIn(SingletonComponent::class)
object LlmRuntimeModule {
    @Provides
    @Singleton
    fun provideChatCompletionService(
        @ApplicationContext context: Context,
        mediaService: LlmMediaService,
    ): ChatCompletionService = ChatCompletionService(context, mediaService)

    @Provides
    @Singleton
    fun provideLlmClientPort(
        @ApplicationContext context: Context,
        chatCompletionService: ChatCompletionService,
    ): LlmClientPort = ChatCompletionServiceLlmClient(context, chatCompletionService)

    @Provides
    fun provideLlmProviderProbePort(chatCompletionService: ChatCompletionService): LlmProviderProbePort = chatCompletionService
}
