/*
 * Contract the chat layer uses to detect and run plugin commands and to dispatch plugins for a
 * session, each call returning a Boolean.
 */
package com.elverel.android.app.integration.chat

import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession

interface ChatIntegrationPluginCommandPort {
    /**
     * Takes only the raw content, so the check can run before any session, bot or provider context
     * is resolved.
     */
    fun isUnsupportedPluginCommand(content: String): Boolean
    /**
     * Receives the raw content string rather than a ConversationMessage, along with a persona id
     * and a language tag.
     */
    fun handlePluginCommand(
        session: ConversationSession,
        bot: BotProfile,
        content: String,
        provider: ProviderProfile?,
        personaId: String,
        languageTag: String
    ): Boolean

    /**
     * Unlike handlePluginCommand, bot and config may be null here.
     * suppressV2CommandStage defaults to false, so callers must pass true to opt out.
     */
    fun dispatchPlugins(
        trigger: ChatIntegrationPluginTrigger,
        session: ConversationSession,
        message: ConversationMessage,
        provider: ProviderProfile?,
        bot: BotProfile?,
        personaId: String,
        config: ConfigProfile?,
        suppressV2CommandStage: Boolean = false
    ): Boolean
}
