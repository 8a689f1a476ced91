package com.elverel.android.feature.bot.domain.model

/**
 * A bot: the QQ accounts bound to it, the words that trigger it, and the provider, persona and
 * config profile it answers with.
 */
data class BotProfile(
    val id: String,
    val platformName: String = "QQ",
    val displayName: String = "",
    val tag: String = "",
    val accountHint: String = "",
    val boundQqUins: List<String> = emptyList(),
    val triggerWords: List<String> = emptyList(),
    val autoReplyEnabled: Boolean = true,
    val persistConversationLocally: Boolean = true,
    val bridgeMode: String = "",
    val bridgeEndpoint: String = "",
    val defaultProviderId: String = "",
    val defaultPersonaId: String = "",
    val configProfileId: String = "",
    val status: String = "",
)
