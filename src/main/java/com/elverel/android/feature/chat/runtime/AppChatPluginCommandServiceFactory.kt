package com.elverel.android.feature.chat.runtime

import com.elverel.android.app.integration.chat.ChatIntegrationPluginCommandPort
import com.elverel.android.app.integration.chat.ChatIntegrationPluginTrigger
import com.elverel.android.app.integration.chat.ChatRuntimeBindingsPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.plugin.domain.PluginWorkspacePathPort
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import javax.inject.Inject

/**
 * The app chat's slash commands. The built-in bot commands (help, sid, provider) are answered here
 * with the bot_command texts, as an assistant message and without the LLM; other slash commands
 * and the send hooks belong to the plugin runtime.
 */
class AppChatPluginCommandServiceFactory @Inject constructor(
    private val hostCapabilityGateway: PluginHostCapabilityGateway,
    private val hostActionExecutor: ExternalPluginHostActionExecutor,
    private val messageDispatchPort: PluginV2MessageDispatchPort,
    private val pluginWorkspacePathPort: PluginWorkspacePathPort,
    private val strings: AndroidBotCommandStringResolver,
) {
    fun create(dependencies: ChatRuntimeBindingsPort, appChatPluginRuntime: AppChatPluginRuntime): ChatIntegrationPluginCommandPort =
        object : ChatIntegrationPluginCommandPort {
            override fun isUnsupportedPluginCommand(content: String): Boolean =
                content.trim().startsWith("/") && commandOf(content) !in BUILT_IN_COMMANDS

            override fun handlePluginCommand(
                session: ConversationSession,
                bot: BotProfile,
                content: String,
                provider: ProviderProfile,
                personaId: String,
                languageTag: String,
            ): Boolean {
                if (!content.trim().startsWith("/")) return false
                val reply = when (commandOf(content)) {
                    "help" -> strings.helpText()
                    "sid" -> strings.sidText(bot.id, session.id, session.messageType)
                    "provider" -> strings.providerSummary(provider, dependencies.providers.value)
                    else -> return false
                }
                dependencies.appendMessage(session.id, "assistant", reply, emptyList())
                dependencies.log("App chat bot command answered: ${commandOf(content)}")
                return true
            }

            // Before the LLM, the v2 plugins see the user's message: their replies go into the
            // session, and a plugin command takes the turn from the LLM.
            override fun dispatchPlugins(
                trigger: ChatIntegrationPluginTrigger,
                session: ConversationSession,
                message: ConversationMessage,
                provider: ProviderProfile?,
                bot: BotProfile?,
                personaId: String,
                config: ConfigProfile?,
                suppressV2CommandStage: Boolean,
            ): Boolean {
                if (trigger != ChatIntegrationPluginTrigger.BeforeSendMessage) return false
                val outcome = messageDispatchPort.dispatchMessage(session.id, message.content, commandStage = !suppressV2CommandStage)
                outcome.replies.forEach { dependencies.appendMessage(session.id, "assistant", it, emptyList()) }
                return outcome.commandHandled
            }
        }

    private fun commandOf(content: String): String = content.trim().removePrefix("/").substringBefore(' ').lowercase()

    private companion object {
        val BUILT_IN_COMMANDS = setOf("help", "sid", "provider")
    }
}
