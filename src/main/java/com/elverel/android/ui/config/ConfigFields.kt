/*
 * Describes every config section's editable rows as data, and maps each section to its title,
 * description and drawer group. Each field kind carries a getter that reads a ConfigProfile and a
 * setter that returns a changed copy through the profile's copy method. The detail page can
 * therefore draw rows generically and pass the new profile on without knowing which property a row
 * touches. configSectionFields builds a fresh list on each call, resolving option labels through
 * the given label function and filtering the given providers at that moment. The drawer groups are
 * computed once from the enum's declaration order.
 */
package com.elverel.android.ui.config

import androidx.annotation.StringRes
import com.elverel.android.R
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.config.detail.ConfigSection

/** One editable row of a config section, drawn by the detail page's generic rows. */
internal sealed interface ConfigField

/** A switch bound to a flag of the profile. */
internal class FlagField(
    @StringRes val title: Int,
    @StringRes val desc: Int?,
    val get: (ConfigProfile) -> Boolean,
    val set: (ConfigProfile, Boolean) -> ConfigProfile,
) : ConfigField

/** A text field bound to a value of the profile; a number field keeps digits only. */
internal class ValueField(
    @StringRes val title: Int,
    @StringRes val desc: Int?,
    val get: (ConfigProfile) -> String,
    val set: (ConfigProfile, String) -> ConfigProfile,
    val number: Boolean = false,
) : ConfigField

/** One value among [options] (stored value to its label); an empty value reads as not selected. */
internal class ChoiceField(
    @StringRes val title: Int,
    @StringRes val desc: Int?,
    val options: List<Pair<String, String>>,
    val get: (ConfigProfile) -> String,
    val set: (ConfigProfile, String) -> ConfigProfile,
) : ConfigField

/** A list of entries, each its own text field labelled [itemLabel]. */
internal class ListField(
    @StringRes val title: Int,
    @StringRes val desc: Int?,
    @StringRes val itemLabel: Int,
    val get: (ConfigProfile) -> List<String>,
    val set: (ConfigProfile, List<String>) -> ConfigProfile,
) : ConfigField

/** A notice shown while [shown] holds for the profile. */
internal class NoticeField(@StringRes val text: Int, val shown: (ConfigProfile) -> Boolean) : ConfigField

/** A row of its own kind, drawn by the detail page (voice, streaming probe, resources, geofence). */
internal enum class CustomField : ConfigField { TtsVoice, StreamingProbe, Resources, Geofence }

/**
 * Adapts an Int property to a number ValueField. The text shown is the plain decimal value. On
 * edit every non-digit is dropped and at most nine digits are kept, so the result always fits in
 * an Int; an empty remainder becomes 0. For example "12a3" stores 123, "-5" stores 5, "" stores 0
 * and "12345678901" stores 123456789, so a negative value can't be entered.
 */
private fun intField(@StringRes title: Int, @StringRes desc: Int?, get: (ConfigProfile) -> Int, set: (ConfigProfile, Int) -> ConfigProfile) =
    ValueField(title, desc, { get(it).toString() }, { profile, text -> set(profile, text.filter(Char::isDigit).take(9).toIntOrNull() ?: 0) }, number = true)

/** The section's fields in page order; [providers] with their ids and names feed the model choices, [label] resolves a string. */
internal fun configSectionFields(section: ConfigSection, providers: List<ProviderProfile>, label: (Int) -> String): List<ConfigField> {
    // The first option is the empty id labelled as not selected, so clearing a choice stores "".
    // It is followed by each provider whose capabilities include [capability], keyed by id and
    // labelled with name and model joined by a middle dot. With no matching providers the list
    // holds only the not-selected entry, and a stored id that no longer matches a provider has no
    // option of its own.
    fun providerOptions(capability: ProviderCapability) =
        listOf("" to label(R.string.common_not_selected)) + providers.filter { capability in it.capabilities }.map { it.id to "${it.name} · ${it.model}" }
    // The when is an expression over an enum with no else branch, so adding a ConfigSection entry
    // fails to compile until it gets a branch here. Each list's order is the order its rows appear
    // on the page.
    return when (section) {
        // Each notice sits right after the choice it concerns and shows only while its feature is
        // on and no provider id is set. The STT and TTS flags these notices check are edited in
        // SpeechSettings, so they react to changes made in another section.
        ConfigSection.ModelSettings -> listOf(
            ValueField(R.string.config_name, null, { it.name }, { p, v -> p.copy(name = v) }),
            ChoiceField(R.string.config_default_chat_model, null, providerOptions(ProviderCapability.CHAT), { it.defaultChatProviderId }, { p, v -> p.copy(defaultChatProviderId = v) }),
            FlagField(R.string.config_image_caption_text_title, R.string.config_image_caption_text_desc, { it.imageCaptionTextEnabled }, { p, v -> p.copy(imageCaptionTextEnabled = v) }),
            ChoiceField(R.string.config_default_caption_model, R.string.config_caption_model_hint, providerOptions(ProviderCapability.CHAT), { it.defaultVisionProviderId }, { p, v -> p.copy(defaultVisionProviderId = v) }),
            NoticeField(R.string.config_caption_model_required_notice) { it.imageCaptionTextEnabled && it.defaultVisionProviderId.isBlank() },
            ValueField(R.string.config_caption_prompt, null, { it.imageCaptionPrompt }, { p, v -> p.copy(imageCaptionPrompt = v) }),
            ChoiceField(R.string.config_default_stt_model, null, providerOptions(ProviderCapability.STT), { it.defaultSttProviderId }, { p, v -> p.copy(defaultSttProviderId = v) }),
            NoticeField(R.string.config_stt_model_required_notice) { it.sttEnabled && it.defaultSttProviderId.isBlank() },
            ChoiceField(R.string.config_default_tts_model, null, providerOptions(ProviderCapability.TTS), { it.defaultTtsProviderId }, { p, v -> p.copy(defaultTtsProviderId = v) }),
            NoticeField(R.string.config_tts_model_required_notice) { it.ttsEnabled && it.defaultTtsProviderId.isBlank() },
        )
        // The voice row is a CustomField, so the detail page draws it itself after the four
        // switches.
        ConfigSection.SpeechSettings -> listOf(
            FlagField(R.string.config_enable_stt, R.string.config_enable_stt_desc, { it.sttEnabled }, { p, v -> p.copy(sttEnabled = v) }),
            FlagField(R.string.config_enable_tts, R.string.config_enable_tts_desc, { it.ttsEnabled }, { p, v -> p.copy(ttsEnabled = v) }),
            FlagField(R.string.config_always_tts_title, null, { it.alwaysTtsEnabled }, { p, v -> p.copy(alwaysTtsEnabled = v) }),
            FlagField(R.string.config_tts_read_brackets_title, R.string.config_tts_read_brackets_desc, { it.ttsReadBracketedContent }, { p, v -> p.copy(ttsReadBracketedContent = v) }),
            CustomField.TtsVoice,
        )
        // The interval goes through intField, so clearing its text stores 0 rather than keeping
        // the old value.
        ConfigSection.StreamingSettings -> listOf(
            FlagField(R.string.config_text_streaming_title, R.string.config_text_streaming_desc, { it.textStreamingEnabled }, { p, v -> p.copy(textStreamingEnabled = v) }),
            FlagField(R.string.config_voice_streaming_title, R.string.config_voice_streaming_desc, { it.voiceStreamingEnabled }, { p, v -> p.copy(voiceStreamingEnabled = v) }),
            intField(R.string.config_streaming_interval_title, R.string.config_streaming_interval_desc, { it.streamingMessageIntervalMs }, { p, v -> p.copy(streamingMessageIntervalMs = v) }),
            CustomField.StreamingProbe,
        )
        // The strategy choice stores the literal strings "truncate" or "compress" and, unlike the
        // provider choices, has no not-selected entry. The compress-related rows below are listed
        // whichever strategy is chosen; no notice or condition hides them.
        ConfigSection.ContextStrategy -> listOf(
            ChoiceField(
                R.string.config_context_limit_strategy_title, R.string.config_context_limit_strategy_desc,
                listOf("truncate" to label(R.string.config_context_limit_strategy_truncate), "compress" to label(R.string.config_context_limit_strategy_compress)),
                { it.contextLimitStrategy }, { p, v -> p.copy(contextLimitStrategy = v) },
            ),
            intField(R.string.config_max_context_turns_title, R.string.config_max_context_turns_desc, { it.maxContextTurns }, { p, v -> p.copy(maxContextTurns = v) }),
            intField(R.string.config_dequeue_context_turns_title, R.string.config_dequeue_context_turns_desc, { it.dequeueContextTurns }, { p, v -> p.copy(dequeueContextTurns = v) }),
            ValueField(R.string.config_llm_compress_instruction_title, R.string.config_llm_compress_instruction_desc, { it.llmCompressInstruction }, { p, v -> p.copy(llmCompressInstruction = v) }),
            intField(R.string.config_llm_compress_keep_recent_title, R.string.config_llm_compress_keep_recent_desc, { it.llmCompressKeepRecent }, { p, v -> p.copy(llmCompressKeepRecent = v) }),
            ChoiceField(R.string.config_llm_compress_provider_title, R.string.config_llm_compress_provider_desc, providerOptions(ProviderCapability.CHAT), { it.llmCompressProviderId }, { p, v -> p.copy(llmCompressProviderId = v) }),
        )
        // A single switch is this section's whole content.
        ConfigSection.Session -> listOf(
            FlagField(R.string.config_session_isolation_title, R.string.config_session_isolation_desc, { it.sessionIsolationEnabled }, { p, v -> p.copy(sessionIsolationEnabled = v) }),
        )
        // The prefix is a free text field with no filtering, unlike the intField rows elsewhere.
        ConfigSection.Reply -> listOf(
            ValueField(R.string.config_reply_prefix_title, null, { it.replyTextPrefix }, { p, v -> p.copy(replyTextPrefix = v) }),
            FlagField(R.string.config_quote_sender_message_title, R.string.config_quote_sender_message_desc, { it.quoteSenderMessageEnabled }, { p, v -> p.copy(quoteSenderMessageEnabled = v) }),
            FlagField(R.string.config_mention_sender_title, R.string.config_mention_sender_desc, { it.mentionSenderEnabled }, { p, v -> p.copy(mentionSenderEnabled = v) }),
            FlagField(R.string.config_reply_on_at_only_title, R.string.config_reply_on_at_only_desc, { it.replyOnAtOnlyEnabled }, { p, v -> p.copy(replyOnAtOnlyEnabled = v) }),
        )
        // Keyword patterns are a list of strings, one text field per entry. The switch above only
        // sets its own flag and leaves the stored patterns unchanged.
        ConfigSection.Keyword -> listOf(
            FlagField(R.string.config_keyword_detection_enabled_title, R.string.config_keyword_detection_enabled_desc, { it.keywordDetectionEnabled }, { p, v -> p.copy(keywordDetectionEnabled = v) }),
            ListField(R.string.config_keyword_patterns_title, R.string.config_keyword_patterns_desc, R.string.config_keyword_pattern_item_label, { it.keywordPatterns }, { p, v -> p.copy(keywordPatterns = v) }),
        )
        // The whitelist switch and the entries are separate fields: turning the switch off copies
        // only whitelistEnabled, so the entries stay in the profile.
        ConfigSection.Whitelist -> listOf(
            FlagField(R.string.config_whitelist_enabled_title, R.string.config_whitelist_enabled_desc, { it.whitelistEnabled }, { p, v -> p.copy(whitelistEnabled = v) }),
            ListField(R.string.config_whitelist_entries_title, R.string.config_whitelist_entries_desc, R.string.config_whitelist_entry_item_label, { it.whitelistEntries }, { p, v -> p.copy(whitelistEntries = v) }),
            FlagField(R.string.config_log_on_whitelist_miss_title, R.string.config_log_on_whitelist_miss_desc, { it.logOnWhitelistMiss }, { p, v -> p.copy(logOnWhitelistMiss = v) }),
            FlagField(R.string.config_admin_group_bypass_whitelist_title, R.string.config_admin_group_bypass_whitelist_desc, { it.adminGroupBypassWhitelistEnabled }, { p, v -> p.copy(adminGroupBypassWhitelistEnabled = v) }),
            FlagField(R.string.config_admin_private_bypass_whitelist_title, R.string.config_admin_private_bypass_whitelist_desc, { it.adminPrivateBypassWhitelistEnabled }, { p, v -> p.copy(adminPrivateBypassWhitelistEnabled = v) }),
        )
        // Admin uids are a list of strings edited one entry at a time, not through intField.
        ConfigSection.Admin -> listOf(
            ListField(R.string.config_admin_uids_title, R.string.config_admin_uids_desc, R.string.config_admin_uid_item_label, { it.adminUids }, { p, v -> p.copy(adminUids = v) }),
            FlagField(R.string.config_plugin_commands_admin_only_title, R.string.config_plugin_commands_admin_only_desc, { it.pluginCommandsAdminOnlyEnabled }, { p, v -> p.copy(pluginCommandsAdminOnlyEnabled = v) }),
        )
        // Three switches, each copying only its own flag into the profile.
        ConfigSection.IgnorePermission -> listOf(
            FlagField(R.string.config_ignore_self_message_title, R.string.config_ignore_self_message_desc, { it.ignoreSelfMessageEnabled }, { p, v -> p.copy(ignoreSelfMessageEnabled = v) }),
            FlagField(R.string.config_ignore_at_all_event_title, R.string.config_ignore_at_all_event_desc, { it.ignoreAtAllEventEnabled }, { p, v -> p.copy(ignoreAtAllEventEnabled = v) }),
            FlagField(R.string.config_reply_when_permission_denied_title, R.string.config_reply_when_permission_denied_desc, { it.replyWhenPermissionDenied }, { p, v -> p.copy(replyWhenPermissionDenied = v) }),
        )
        // Window seconds and maximum count both go through intField, so each stays a non-negative
        // integer of up to nine digits. The strategy stores "drop" or "stash" and has no
        // not-selected entry.
        ConfigSection.RateLimit -> listOf(
            intField(R.string.config_rate_limit_window_seconds_title, null, { it.rateLimitWindowSeconds }, { p, v -> p.copy(rateLimitWindowSeconds = v) }),
            intField(R.string.config_rate_limit_max_count_title, null, { it.rateLimitMaxCount }, { p, v -> p.copy(rateLimitMaxCount = v) }),
            ChoiceField(
                R.string.config_rate_limit_strategy_title, null,
                listOf("drop" to label(R.string.config_rate_limit_strategy_drop), "stash" to label(R.string.config_rate_limit_strategy_stash)),
                { it.rateLimitStrategy }, { p, v -> p.copy(rateLimitStrategy = v) },
            ),
        )
        // Wake words are a string list; the two switches after it are separate flags of the
        // profile.
        ConfigSection.Wake -> listOf(
            ListField(R.string.config_wake_words_title, R.string.config_wake_words_desc, R.string.config_wake_word_item_label, { it.wakeWords }, { p, v -> p.copy(wakeWords = v) }),
            FlagField(R.string.config_wake_words_admin_only_title, R.string.config_wake_words_admin_only_desc, { it.wakeWordsAdminOnlyEnabled }, { p, v -> p.copy(wakeWordsAdminOnlyEnabled = v) }),
            FlagField(R.string.config_private_chat_requires_wake_word_title, R.string.config_private_chat_requires_wake_word_desc, { it.privateChatRequiresWakeWord }, { p, v -> p.copy(privateChatRequiresWakeWord = v) }),
        )
        ConfigSection.Search -> listOf(
            FlagField(R.string.config_web_search_title, R.string.config_web_search_desc, { it.webSearchEnabled }, { p, v -> p.copy(webSearchEnabled = v) }),
        )
        ConfigSection.RuntimeHelpers -> listOf(
            FlagField(R.string.config_time_awareness, R.string.config_time_awareness_desc, { it.realWorldTimeAwarenessEnabled }, { p, v -> p.copy(realWorldTimeAwarenessEnabled = v) }),
            CustomField.Resources,
        )
        ConfigSection.Automation -> listOf(
            FlagField(R.string.config_proactive_title, R.string.config_proactive_desc, { it.proactiveEnabled }, { p, v -> p.copy(proactiveEnabled = v) }),
            FlagField(R.string.config_scheduled_task_context_title, R.string.config_scheduled_task_context_desc, { it.includeScheduledTaskConversationContext }, { p, v -> p.copy(includeScheduledTaskConversationContext = v) }),
        )
        // Geofence has no generic rows; its whole content is the custom Geofence row.
        ConfigSection.Geofence -> listOf(CustomField.Geofence)
        // KnowledgeBase and Advanced yield no fields, so the detail page gets an empty list for
        // them.
        ConfigSection.KnowledgeBase, ConfigSection.Advanced -> emptyList()
    }
}

/** The section's `config_section_*` title. */
@StringRes
internal fun ConfigSection.titleRes(): Int = when (this) {
    // Every entry maps to a title with no else branch, so a new section won't compile until it has
    // one here.
    ConfigSection.ModelSettings -> R.string.config_section_model_settings
    ConfigSection.SpeechSettings -> R.string.config_section_speech_settings
    ConfigSection.StreamingSettings -> R.string.config_section_streaming_settings
    ConfigSection.ContextStrategy -> R.string.config_section_context_strategy
    ConfigSection.Session -> R.string.config_section_session
    ConfigSection.Reply -> R.string.config_section_reply
    ConfigSection.Keyword -> R.string.config_section_keyword
    ConfigSection.Whitelist -> R.string.config_section_whitelist
    ConfigSection.Admin -> R.string.config_section_admin
    ConfigSection.IgnorePermission -> R.string.config_section_ignore_permission
    ConfigSection.RateLimit -> R.string.config_section_rate_limit
    ConfigSection.Wake -> R.string.config_section_wake
    ConfigSection.Search -> R.string.config_section_search
    ConfigSection.KnowledgeBase -> R.string.config_section_knowledge_base
    ConfigSection.RuntimeHelpers -> R.string.config_section_runtime_helpers
    ConfigSection.Automation -> R.string.config_section_automation
    ConfigSection.Geofence -> R.string.config_section_geofence
    ConfigSection.Advanced -> R.string.config_section_advanced
}

/** The section's description, where R has one. */
@StringRes
internal fun ConfigSection.descRes(): Int? = when (this) {
    // Most keys follow the config_section_*_desc pattern, but ContextStrategy, KnowledgeBase,
    // Automation and Advanced point at keys named otherwise, which matters when renaming
    // resources.
    ConfigSection.ModelSettings -> R.string.config_section_model_settings_desc
    ConfigSection.SpeechSettings -> R.string.config_section_speech_settings_desc
    ConfigSection.StreamingSettings -> R.string.config_section_streaming_settings_desc
    ConfigSection.ContextStrategy -> R.string.config_context_strategy_desc
    ConfigSection.Session -> R.string.config_section_session_desc
    ConfigSection.Reply -> R.string.config_section_reply_desc
    ConfigSection.Keyword -> R.string.config_section_keyword_desc
    ConfigSection.Whitelist -> R.string.config_section_whitelist_desc
    ConfigSection.Admin -> R.string.config_section_admin_desc
    ConfigSection.IgnorePermission -> R.string.config_section_ignore_permission_desc
    ConfigSection.RateLimit -> R.string.config_section_rate_limit_desc
    ConfigSection.Wake -> R.string.config_section_wake_desc
    // Search has no description, which is why the return type is nullable; callers must handle
    // null.
    ConfigSection.Search -> null
    ConfigSection.KnowledgeBase -> R.string.config_knowledge_base_desc
    ConfigSection.RuntimeHelpers -> R.string.config_section_runtime_helpers_desc
    ConfigSection.Automation -> R.string.config_automation_desc
    ConfigSection.Geofence -> R.string.config_section_geofence_desc
    ConfigSection.Advanced -> R.string.config_placeholder_round_four
}

/** The section drawer's groups (`config_nav_group_*`), each with its sections in page order. */
internal val configNavGroups: List<Pair<Int, List<ConfigSection>>> = ConfigSection.entries.groupBy {
    // groupBy keeps keys in the order first met and keeps sections in entry order within a group,
    // so the drawer's group order follows where each group's first section sits in
    // ConfigSection.entries. The else branch puts Session, Reply, Keyword, Whitelist, Admin,
    // IgnorePermission, RateLimit and Wake in the platform group. Any new entry lands there too
    // unless it is listed above. Each pair is a string resource id with its sections.
    when (it) {
        ConfigSection.ModelSettings, ConfigSection.SpeechSettings, ConfigSection.StreamingSettings, ConfigSection.ContextStrategy -> R.string.config_nav_group_model
        ConfigSection.Search, ConfigSection.KnowledgeBase, ConfigSection.RuntimeHelpers, ConfigSection.Automation -> R.string.config_nav_group_plugin
        ConfigSection.Geofence, ConfigSection.Advanced -> R.string.config_nav_group_other
        else -> R.string.config_nav_group_platform
    }
}.toList()
