package com.elverel.android.core.runtime.llm

import kotlinx.coroutines.flow.Flow

/** One chat-completion call, whole or streamed, with the tools the model may call. */
interface LlmClientPort {
    suspend fun sendWithTools(request: LlmInvocationRequest): LlmInvocationResult

    fun streamWithTools(request: LlmInvocationRequest): Flow<LlmStreamEvent>
}
