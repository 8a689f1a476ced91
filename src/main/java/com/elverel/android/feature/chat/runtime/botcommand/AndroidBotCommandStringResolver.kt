package com.elverel.android.feature.chat.runtime.botcommand

import android.content.Context
import androidx.annotation.StringRes
import com.elverel.android.feature.chat.runtime.R
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The bot command and chat reply texts, from the app's string resources in the current locale. */
class AndroidBotCommandStringResolver @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun get(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)

    val appVersion: String
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()

    /** The /help answer: the version and the built-in commands. */
    fun helpText(): String = listOf(
        get(R.string.bot_command_help_version, appVersion),
        get(R.string.bot_command_section_builtin),
        get(R.string.bot_command_desc_help),
        get(R.string.bot_command_desc_sid),
        get(R.string.bot_command_desc_provider),
    ).joinToString("\n")

    /** The /sid answer: the bot, session and message type, and the sender's id where the platform has one. */
    fun sidText(botId: String, sessionId: String, messageType: String, userId: String? = null): String = listOfNotNull(
        get(R.string.bot_command_sid_session_source_info),
        get(R.string.bot_command_sid_bot_id, botId),
        get(R.string.bot_command_sid_session_id, sessionId),
        get(R.string.bot_command_sid_message_type, messageType),
        userId?.let { "UID: $it" },
        get(R.string.bot_command_sid_footer),
    ).joinToString("\n")

    /** The /provider answer: the current provider and the enabled ones, numbered. */
    fun providerSummary(current: ProviderProfile, providers: List<ProviderProfile>): String {
        val available = providers.filter { it.enabled }
        if (available.isEmpty()) return get(R.string.bot_command_provider_summary_none)
        return (
            listOf(get(R.string.bot_command_provider_summary_current, current.name), get(R.string.bot_command_provider_summary_available)) +
                available.mapIndexed { index, provider -> "${index + 1}. ${provider.name} (${provider.model})" }
            ).joinToString("\n")
    }
}
