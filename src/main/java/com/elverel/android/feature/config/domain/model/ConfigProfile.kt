package com.elverel.android.feature.config.domain.model

/**
 * A config profile: which providers it uses by default, and whether images are turned into caption
 * text by the vision provider before a chat call; the rest are the speech, streaming, context,
 * reply and access settings of its config_profiles row, and the lists of its child tables.
 */
data class ConfigProfile(
    val id: String,
    val name: String = "",
    val defaultChatProviderId: String = "",
    val defaultVisionProviderId: String = "",
    val imageCaptionTextEnabled: Boolean = false,
    val defaultSttProviderId: String = "",
    val defaultTtsProviderId: String = "",
    val sttEnabled: Boolean = false,
    val ttsEnabled: Boolean = false,
    val alwaysTtsEnabled: Boolean = false,
    val ttsReadBracketedContent: Boolean = false,
    val textStreamingEnabled: Boolean = false,
    val voiceStreamingEnabled: Boolean = false,
    val streamingMessageIntervalMs: Int = 0,
    val realWorldTimeAwarenessEnabled: Boolean = false,
    val webSearchEnabled: Boolean = false,
    val proactiveEnabled: Boolean = false,
    val includeScheduledTaskConversationContext: Boolean = false,
    val ttsVoiceId: String = "",
    val pluginCommandsAdminOnlyEnabled: Boolean = false,
    val sessionIsolationEnabled: Boolean = false,
    val wakeWordsAdminOnlyEnabled: Boolean = false,
    val privateChatRequiresWakeWord: Boolean = false,
    val replyTextPrefix: String = "",
    val quoteSenderMessageEnabled: Boolean = false,
    val mentionSenderEnabled: Boolean = false,
    val replyOnAtOnlyEnabled: Boolean = false,
    val whitelistEnabled: Boolean = false,
    val logOnWhitelistMiss: Boolean = false,
    val adminGroupBypassWhitelistEnabled: Boolean = false,
    val adminPrivateBypassWhitelistEnabled: Boolean = false,
    val ignoreSelfMessageEnabled: Boolean = false,
    val ignoreAtAllEventEnabled: Boolean = false,
    val replyWhenPermissionDenied: Boolean = false,
    val rateLimitWindowSeconds: Int = 0,
    val rateLimitMaxCount: Int = 0,
    val rateLimitStrategy: String = "",
    val keywordDetectionEnabled: Boolean = false,
    val contextLimitStrategy: String = "",
    val maxContextTurns: Int = 0,
    val dequeueContextTurns: Int = 0,
    val llmCompressInstruction: String = "",
    val llmCompressKeepRecent: Int = 0,
    val llmCompressProviderId: String = "",
    val imageCaptionPrompt: String = "",
    val adminUids: List<String> = emptyList(),
    val wakeWords: List<String> = emptyList(),
    val whitelistEntries: List<String> = emptyList(),
    val keywordPatterns: List<String> = emptyList(),
    val mcpServers: List<ConfigMcpServer> = emptyList(),
    val skills: List<ConfigSkill> = emptyList(),
)

/** An MCP server a config turns on (config_mcp_servers); args and headers stay JSON text. */
data class ConfigMcpServer(
    val serverId: String,
    val name: String = "",
    val url: String = "",
    val transport: String = "",
    val command: String = "",
    val argsJson: String = "[]",
    val headersJson: String = "{}",
    val timeoutSeconds: Int = 0,
    val active: Boolean = true,
)

/** A skill a config holds (config_skills). */
data class ConfigSkill(
    val skillId: String,
    val name: String = "",
    val description: String = "",
    val content: String = "",
    val priority: Int = 0,
    val active: Boolean = true,
)
