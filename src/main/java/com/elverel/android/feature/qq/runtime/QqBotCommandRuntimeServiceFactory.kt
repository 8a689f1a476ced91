package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContext
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.R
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
            "help" -> lines(
                strings.get(R.string.bot_command_help_version, strings.appVersion),
                strings.get(R.string.bot_command_section_builtin),
                strings.get(R.string.bot_command_desc_help),
                strings.get(R.string.bot_command_desc_sid),
                strings.get(R.string.bot_command_desc_provider),
            )
            "sid" -> lines(
                strings.get(R.string.bot_command_sid_session_source_info),
                strings.get(R.string.bot_command_sid_bot_id, bot.id),
                strings.get(R.string.bot_command_sid_session_id, sessionId),
                strings.get(R.string.bot_command_sid_message_type, messageType),
                "UID: $userId",
                strings.get(R.string.bot_command_sid_footer),
            )
            "provider" -> {
                val available = context.availableProviders.filter { it.enabled }
                if (available.isEmpty()) {
                    strings.get(R.string.bot_command_provider_summary_none)
                } else {
                    lines(
                        strings.get(R.string.bot_command_provider_summary_current, context.chatProvider.name),
                        strings.get(R.string.bot_command_provider_summary_available),
                        *available.mapIndexed { index, provider -> "${index + 1}. ${provider.name} (${provider.model})" }.toTypedArray(),
                    )
                }
            }
            else -> null
        }
    }

    private fun lines(vararg lines: String) = lines.joinToString("\n")
}
