/*
 * Builds the reply texts of the built-in bot commands from the application context's string
 * resources, so they follow the current locale. get formats one resource; helpText, sidText and
 * providerSummary each build a multi-line answer from several resource strings joined with
 * newlines. helpText walks the fixed HELP_SECTIONS table in its declared order. The class keeps no
 * state beyond the context.
 */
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
    /**
     * Delegates to Context.getString, so args fill the resource's format specifiers in order.
     */
    fun get(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)

    /**
     * Looks the version up again on each read; a failing package lookup or a null versionName
     * yields an empty string instead of an exception.
     */
    val appVersion: String
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()

    /** The /help answer: the version and the built-in commands, by section. */
    fun helpText(): String = (
        listOf(get(R.string.bot_command_help_version, appVersion)) + HELP_SECTIONS.flatMap { (section, lines) ->
            listOf("", get(section)) + lines.map { get(it) }
        }
        ).joinToString("\n")

    /** The /sid answer: the bot, session and message type, and the sender's id where the platform has one. */
    fun sidText(botId: String, sessionId: String, messageType: String, userId: String? = null): String = listOfNotNull(
        get(R.string.bot_command_sid_session_source_info),
        get(R.string.bot_command_sid_bot_id, botId),
        get(R.string.bot_command_sid_session_id, sessionId),
        get(R.string.bot_command_sid_message_type, messageType),
        userId?.let { "UID: $it" } ?: get(R.string.bot_command_sid_uid_na),
        get(R.string.bot_command_sid_footer),
    ).joinToString("\n")

    /** The /provider answer: the current provider and the enabled ones, numbered. */
    fun providerSummary(current: ProviderProfile, providers: List<ProviderProfile>): String {
        // Only enabled providers are numbered, yet the header still names current, even when it is
        // disabled or absent from providers.
        val available = providers.filter { it.enabled }
        // With no enabled provider, this short text replaces the whole summary, including the
        // current provider's name.
        if (available.isEmpty()) return get(R.string.bot_command_provider_summary_none)
        // Numbering runs from 1 over the enabled list only: with A disabled and B, C enabled, the
        // lines read "1. B (model)" and "2. C (model)". The current-suffix is added by matching
        // id, not by name.
        return (
            listOf(get(R.string.bot_command_provider_summary_current, current.name), get(R.string.bot_command_provider_summary_available)) +
                available.mapIndexed { index, provider ->
                    "${index + 1}. ${provider.name} (${provider.model})" +
                        if (provider.id == current.id) get(R.string.bot_command_provider_summary_current_suffix) else ""
                }
            ).joinToString("\n")
    }

    private companion object {
        /**
         * Ordered pairs of a section title resource and its command description resources;
         * helpText emits a blank line, the title and then each description, per pair.
         */
        val HELP_SECTIONS = listOf(
            R.string.bot_command_section_builtin to listOf(
                R.string.bot_command_desc_help, R.string.bot_command_desc_sid, R.string.bot_command_desc_agent,
                R.string.bot_command_desc_start_named, R.string.bot_command_desc_stop_current, R.string.bot_command_desc_stop_named,
            ),
            R.string.bot_command_section_conversation to listOf(
                R.string.bot_command_desc_new, R.string.bot_command_desc_ls, R.string.bot_command_desc_switch,
                R.string.bot_command_desc_rename, R.string.bot_command_desc_del, R.string.bot_command_desc_reset,
            ),
            R.string.bot_command_section_persona to listOf(R.string.bot_command_desc_persona),
            R.string.bot_command_section_provider to listOf(
                R.string.bot_command_desc_provider, R.string.bot_command_desc_model, R.string.bot_command_desc_llm,
            ),
            R.string.bot_command_section_voice to listOf(R.string.bot_command_desc_stt, R.string.bot_command_desc_tts),
            R.string.bot_command_section_whitelist to listOf(R.string.bot_command_desc_wl, R.string.bot_command_desc_dwl),
            R.string.bot_command_section_admin to listOf(R.string.bot_command_desc_op, R.string.bot_command_desc_deop),
        )
    }
}
