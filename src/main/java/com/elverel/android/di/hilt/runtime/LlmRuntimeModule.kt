package com.elverel.android.di.hilt.runtime

import android.content.Context

import com.elverel.android.core.logging.RuntimeLogStore
import com.elverel.android.core.runtime.llm.ChatCompletionService
import com.elverel.android.core.runtime.llm.ChatCompletionServiceLlmClient
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmInvocationRequest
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
        runtimeLogStore: RuntimeLogStore,
    ): LlmClientPort = object : ChatCompletionServiceLlmClient(context, chatCompletionService) {
        // What each run hands the LLM (app chat, QQ, scheduled and geofence runs) is the log's context, the last one kept.
        override suspend fun sendWithTools(request: LlmInvocationRequest) = super.sendWithTools(request.also { runtimeLogStore.recordContext(it.contextText()) })
        override fun streamWithTools(request: LlmInvocationRequest) = super.streamWithTools(request.also { runtimeLogStore.recordContext(it.contextText()) })
    }

    /** The system prompt, then each message, under its role. */
    private fun LlmInvocationRequest.contextText(): String =
        (listOf("system" to systemPrompt).filter { it.second.isNotBlank() } + messages.map { it.role to it.content })
            .joinToString("\n\n") { (role, content) -> "[$role]\n$content" }

    @Provides
    fun provideLlmProviderProbePort(chatCompletionService: ChatCompletionService): LlmProviderProbePort = chatCompletionService
}
