package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContext
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver

import javax.inject.Inject

class QqBotCommandRuntimeServiceFactory @Inject constructor(
    private val strings: AndroidBotCommandStringResolver,
) {
    fun create(): QqBotCommandRuntimeService = QqBotCommandRuntimeService(strings)
}

/** The built-in bot commands over QQ (/help, /sid, /provider), answered with the bot_command texts and without the LLM. */
class QqBotCommandRuntimeService(private val strings: AndroidBotCommandStringResolver) {
    /** The command's answer, or null when [text] is no built-in command. */
    fun answer(text: String, bot: BotProfile, sessionId: String, messageType: String, userId: String, context: RuntimeContext): String? {
        if (!text.startsWith("/")) return null
        return when (text.removePrefix("/").substringBefore(' ').lowercase()) {
            "help" -> strings.helpText()
            "sid" -> strings.sidText(bot.id, sessionId, messageType, userId)
            "provider" -> strings.providerSummary(context.chatProvider, context.availableProviders)
            else -> null
        }
    }
}
