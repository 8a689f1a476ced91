package com.elverel.android.feature.chat.runtime.botcommand

import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.R
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.plugin.runtime.PluginV2AgentInvocationRequest
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiRequestContext
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationSession
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat a built-in command runs in, as its runtime (the app chat or QQ) gives it: the bot, its
 * config and the sender, this chat's sessions and the stores a command writes.
 */
interface BotCommandHost {
    val bot: BotProfile
    val config: ConfigProfile
    /** The sender's uid on its platform; null in the app chat, whose user owns the app. */
    val userId: String?
    val messageType: String
    val session: ConversationSession
    /** The chat provider answering now, or null when none is active. */
    val provider: ProviderProfile?
    val providers: List<ProviderProfile>
    val personas: List<PersonaProfile>

    /** This chat's sessions, in the order /ls numbers them. */
    fun sessions(): List<ConversationSession>
    /** A new session of this chat, made the current one. */
    fun createSession(): ConversationSession
    fun selectSession(sessionId: String)
    fun renameSession(sessionId: String, title: String)
    fun deleteSession(sessionId: String)
    fun clearSession(sessionId: String)
    fun bindSession(sessionId: String, providerId: String, personaId: String)
    fun saveProvider(profile: ProviderProfile)
    fun saveConfig(profile: ConfigProfile)
}

/** What a message is to the built-in commands: an answer, a refusal (not an admin), or none of theirs. */
sealed interface BotCommandOutcome {
    data class Answered(val text: String) : BotCommandOutcome
    /** An admin-only command from a sender not in the config's admin uids; [text] is sent only when the config asks for it. */
    data class Refused(val text: String?) : BotCommandOutcome
}

/**
 * The built-in bot commands, the same in the app chat and over QQ: conversations, personas,
 * provider and model, voice, admins and whitelist, the plugins' agents, with the bot_command texts
 * and without the LLM. What is no built-in command is left to the plugins and the LLM.
 */
class BuiltInBotCommandService(private val strings: AndroidBotCommandStringResolver, private val agents: PluginV2AgentRegistry) {
    private val llmOffSessions = ConcurrentHashMap.newKeySet<String>()

    /** Whether the LLM answers in the session: /llm off stops it there while the app runs, /llm on lets it answer again. */
    fun llmEnabled(sessionId: String): Boolean = sessionId !in llmOffSessions

    /** The answer of the agent started in the session (/start) to [text], or null when none is started there. */
    suspend fun agentReply(sessionId: String, text: String): String? {
        val agent = agents.current(sessionId) ?: return null
        val result = agents.invoke(
            PluginV2AgentInvocationRequest(PluginV2HostApiRequestContext("", "", sessionId, emptySet()), agent.pluginId, agent.registrationKey.orEmpty(), text, emptyMap()),
        )
        return if (result.ok) result.value.toString() else result.errorMessage
    }

    fun isBuiltIn(text: String): Boolean = text.trim().startsWith("/") && commandOf(text) in COMMANDS

    /** The command's outcome, or null when [text] is no built-in command. */
    fun answer(text: String, host: BotCommandHost): BotCommandOutcome? {
        if (!isBuiltIn(text)) return null
        val command = commandOf(text)
        val args = text.trim().substringAfter(' ', "").trim()
        // Showing the providers and model needs no admin; changing them does.
        if (command in ADMIN_COMMANDS && !(command in READ_WITHOUT_ARGS && args.isBlank()) && !isAdmin(host)) {
            return BotCommandOutcome.Refused(strings.get(R.string.bot_command_unsupported).takeIf { host.config.replyWhenPermissionDenied })
        }
        return BotCommandOutcome.Answered(
            when (command) {
                "help" -> strings.helpText()
                "sid" -> strings.sidText(host.bot.id, host.session.id, host.messageType, host.userId)
                "new" -> host.createSession().let { strings.get(R.string.bot_command_session_created) }
                "ls" -> sessionList(host)
                "switch" -> switchSession(host, args)
                "rename" -> args.ifBlank { null }?.let {
                    host.renameSession(host.session.id, it)
                    strings.get(R.string.bot_command_session_renamed, it)
                } ?: strings.get(R.string.bot_command_desc_rename)
                "del" -> host.deleteSession(host.session.id).let { strings.get(R.string.bot_command_session_deleted, host.session.title) }
                "reset" -> host.clearSession(host.session.id).let { strings.get(R.string.bot_command_reset) }
                "persona" -> persona(host, args)
                "provider" -> provider(host, args)
                "model" -> model(host, args)
                "llm" -> toggle(args, llmEnabled(host.session.id)) { on ->
                    if (on) llmOffSessions.remove(host.session.id) else llmOffSessions.add(host.session.id)
                    strings.get(if (on) R.string.bot_command_llm_enabled else R.string.bot_command_llm_disabled)
                }
                "stt" -> toggle(args, host.config.sttEnabled) { on ->
                    host.saveConfig(host.config.copy(sttEnabled = on))
                    strings.get(if (on) R.string.bot_command_stt_enabled else R.string.bot_command_stt_disabled)
                }
                "tts" -> toggle(args, host.config.ttsEnabled) { on ->
                    host.saveConfig(host.config.copy(ttsEnabled = on))
                    strings.get(if (on) R.string.bot_command_tts_enabled else R.string.bot_command_tts_disabled)
                }
                "agent" -> agentList(host)
                "start" -> if (args.isBlank()) strings.get(R.string.bot_command_desc_start_named) else
                    agents.start(host.session.id, args)?.let { strings.get(R.string.bot_command_agent_started, args) } ?: agentList(host)
                "stop" -> agents.stop(host.session.id, args.ifBlank { null })?.let { strings.get(R.string.bot_command_agent_stopped, it) } ?: agentList(host)
                "op", "deop", "wl", "dwl" -> accessList(host, command, args.ifBlank { host.userId ?: host.session.id })
                else -> strings.get(R.string.bot_command_unsupported)
            },
        )
    }

    private fun isAdmin(host: BotCommandHost): Boolean = host.userId == null || host.userId in host.config.adminUids

    private fun sessionList(host: BotCommandHost): String = host.sessions().mapIndexed { index, session ->
        "${index + 1}. ${session.title}" + if (session.id == host.session.id) strings.get(R.string.bot_command_provider_summary_current_suffix) else ""
    }.joinToString("\n")

    private fun switchSession(host: BotCommandHost, args: String): String {
        if (args.isBlank()) return strings.get(R.string.bot_command_desc_switch)
        val target = args.toIntOrNull()?.let { host.sessions().getOrNull(it - 1) }
            ?: return strings.get(R.string.bot_command_session_index_not_found, args)
        host.selectSession(target.id)
        return strings.get(R.string.bot_command_session_switched, target.title)
    }

    /** /persona: its help; list; view <name>; or <name | number> to switch this session to it. */
    private fun persona(host: BotCommandHost, args: String): String {
        val personas = host.personas.filter { it.enabled }
        val currentId = host.session.personaId.ifBlank { host.bot.defaultPersonaId }
        val (sub, rest) = args.substringBefore(' ').lowercase() to args.substringAfter(' ', "").trim()
        return when {
            args.isBlank() -> listOf(
                R.string.bot_command_persona_help_title, R.string.bot_command_persona_help_list,
                R.string.bot_command_persona_help_view, R.string.bot_command_persona_help_switch,
            ).joinToString("\n") { strings.get(it) }
            sub == "list" -> if (personas.isEmpty()) strings.get(R.string.bot_command_persona_none) else (
                listOf(strings.get(R.string.bot_command_persona_available)) + personas.mapIndexed { index, persona ->
                    "${index + 1}. ${persona.name}" + if (persona.id == currentId) strings.get(R.string.bot_command_persona_current_suffix) else ""
                }
                ).joinToString("\n")
            sub == "view" -> pick(personas, rest) { it.name }?.let { strings.get(R.string.bot_command_persona_view, it.name, it.systemPrompt) }
                ?: strings.get(R.string.bot_command_persona_not_found, rest)
            else -> pick(personas, args) { it.name }?.let {
                host.bindSession(host.session.id, host.session.providerId, it.id)
                strings.get(R.string.bot_command_persona_switched, it.name)
            } ?: strings.get(R.string.bot_command_persona_not_found, args)
        }
    }

    /** /provider: the summary; key <api key> for the current provider; or <number | name> to switch this session to it. */
    private fun provider(host: BotCommandHost, args: String): String {
        val current = host.provider
        val available = host.providers.filter { it.enabled }
        return when {
            args.isBlank() -> current?.let { strings.providerSummary(it, host.providers) } ?: strings.get(R.string.bot_command_no_active_provider)
            args.substringBefore(' ').equals("key", ignoreCase = true) -> current?.let {
                val key = args.substringAfter(' ', "").trim().ifBlank { return strings.get(R.string.bot_command_desc_provider) }
                host.saveProvider(it.copy(apiKey = key))
                strings.get(R.string.bot_command_api_key_updated)
            } ?: strings.get(R.string.bot_command_no_active_provider)
            else -> pick(available, args) { it.name }?.let {
                host.bindSession(host.session.id, it.id, host.session.personaId)
                strings.get(R.string.bot_command_provider_switched, it.name)
            } ?: strings.get(R.string.bot_command_provider_not_found, args)
        }
    }

    private fun model(host: BotCommandHost, args: String): String {
        val current = host.provider ?: return strings.get(R.string.bot_command_no_active_provider)
        if (args.isBlank()) return strings.providerSummary(current, host.providers)
        host.saveProvider(current.copy(model = args))
        return strings.get(R.string.bot_command_model_updated, args)
    }

    /** /agent: how many agents the loaded plugins register, each with its description, and the one started in this session. */
    private fun agentList(host: BotCommandHost): String {
        val all = agents.agents().ifEmpty { return strings.get(R.string.bot_command_empty_agent_list) }
        return (
            listOf(strings.get(R.string.bot_command_agent_summary_count, all.size)) +
                all.map { strings.get(R.string.bot_command_agent_list_item, it.registrationKey.orEmpty(), it.description) } +
                listOfNotNull(agents.current(host.session.id)?.let { strings.get(R.string.bot_command_agent_summary_current, it.registrationKey.orEmpty()) })
            ).joinToString("\n")
    }

    /** on / off as asked, else the setting flipped. */
    private fun toggle(args: String, now: Boolean, apply: (Boolean) -> String): String =
        when (args.lowercase()) {
            "" -> apply(!now)
            "on" -> apply(true)
            "off" -> apply(false)
            else -> strings.get(R.string.bot_command_unsupported)
        }

    /** /op and /deop write the config's admin uids, /wl and /dwl its whitelist. */
    private fun accessList(host: BotCommandHost, command: String, id: String): String {
        val config = host.config
        return when (command) {
            "op" -> host.saveConfig(config.copy(adminUids = (config.adminUids + id).distinct())).let { strings.get(R.string.bot_command_admin_granted, id) }
            "deop" -> host.saveConfig(config.copy(adminUids = config.adminUids - id)).let { strings.get(R.string.bot_command_admin_revoked, id) }
            "wl" -> host.saveConfig(config.copy(whitelistEntries = (config.whitelistEntries + id).distinct())).let {
                strings.get(R.string.bot_command_whitelist_added, id)
            }
            else -> host.saveConfig(config.copy(whitelistEntries = config.whitelistEntries - id)).let { strings.get(R.string.bot_command_whitelist_removed, id) }
        }
    }

    /** The item numbered [key] (from 1), else the one named [key]. */
    private fun <T> pick(items: List<T>, key: String, name: (T) -> String): T? =
        key.toIntOrNull()?.let { items.getOrNull(it - 1) } ?: items.firstOrNull { name(it).equals(key, ignoreCase = true) }

    private fun commandOf(text: String): String = text.trim().removePrefix("/").substringBefore(' ').lowercase()

    private companion object {
        val READ_WITHOUT_ARGS = setOf("provider", "model")
        val ADMIN_COMMANDS = setOf("provider", "model", "llm", "stt", "tts", "op", "deop", "wl", "dwl")
        val COMMANDS = setOf("help", "sid", "new", "ls", "switch", "rename", "del", "reset", "persona", "agent", "start", "stop") + ADMIN_COMMANDS
    }
}
