package com.elverel.android.core.runtime.llm

/**
 * What a runtime caller sends to [LlmClientPort]: the provider to call, the conversation so far, and
 * the config whose vision provider (one of availableProviders) may caption images first.
 */
data class LlmInvocationRequest(
    val provider: LlmProviderProfile,
    val messages: List<LlmMessage>,
    val systemPrompt: String = "",
    val config: LlmRuntimeConfig? = null,
    val availableProviders: List<LlmProviderProfile> = emptyList(),
    val tools: List<LlmToolDefinition> = emptyList(),
)

data class LlmProviderProfile(
    val id: String,
    val name: String,
    val baseUrl: String,
    val model: String,
    val apiKey: String,
)

/** An image or other file travels as base64Data, or by remoteUrl; toolCallId and toolCalls as in [com.elverel.android.model.chat.ConversationMessage]. */
data class LlmMessage(
    val role: String,
    val content: String,
    val attachments: List<LlmAttachment> = emptyList(),
    val toolCallId: String? = null,
    val toolCalls: List<LlmToolCall> = emptyList(),
)

data class LlmAttachment(
    val mimeType: String,
    val base64Data: String = "",
    val remoteUrl: String = "",
)
