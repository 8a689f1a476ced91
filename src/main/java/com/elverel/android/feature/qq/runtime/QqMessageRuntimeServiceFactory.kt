/*
 * Decides whether and how the bot answers each incoming QQ message, returning Replied with a tag
 * naming what answered, or Ignored with a reason. The factory's create wraps the command, plugin
 * and reply services in a QqRuntimePort. That port runs the cheap filters first, with no lock:
 * bound bot, auto reply, own message, @all, keyword, addressing, whitelist. It then takes the
 * session lock for the rate limit and the answer chain. The answer chain tries built-in commands,
 * the no-provider reply, the plugin-command gate, plugins, the agent, the LLM switch and the
 * reminder fallback, then calls the LLM. The replyTimes map is shared by every port this factory
 * creates.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.session.SessionLockCoordinator
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.R
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.chat.runtime.botcommand.BotCommandOutcome
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.RATE_LIMIT_STRATEGY_STASH
import com.elverel.android.feature.config.domain.limitContext
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder
import com.elverel.android.feature.cron.runtime.ScheduledTaskTarget
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.qq.domain.QqConversationPort
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort
import com.elverel.android.feature.qq.domain.QqRuntimePort
import com.elverel.android.feature.qq.domain.QqRuntimeResult
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
import com.elverel.android.feature.qq.domain.model.QqMessageType

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import kotlinx.coroutines.delay

/**
 * The QQ message runtime: the config's permission rules (own and @all messages, keyword detection,
 * the whitelist with its admin bypasses, admin-only wake words and plugin commands), its rate limit
 * and context limit, then bot commands, plugins, the reminder guard and the LLM with plugin tools
 * (the LLM orchestrator and task fallback are the plugin and cron runtimes', handed in for them).
 */
class QqMessageRuntimeServiceFactory @Inject constructor(
    private val configPort: ConfigRepositoryPort,
    private val conversationPort: QqConversationPort,
    private val platformConfigPort: QqPlatformConfigPort,
    private val orchestrator: RuntimeLlmOrchestratorPort,
    private val runtimeContextResolverPort: RuntimeContextResolverPort,
    private val providerInvoker: QqProviderInvoker,
    gatewayFactory: PluginHostCapabilityGatewayFactory,
    private val scheduledTaskFallbackResponder: ScheduledTaskIntentFallbackResponder,
    private val sessionLockCoordinator: SessionLockCoordinator,
    private val strings: AndroidBotCommandStringResolver,
) {
    /** When each session's recent replies went out, for the config's rate limit. */
    private val replyTimes = ConcurrentHashMap<String, ArrayDeque<Long>>()

    /**
     * The returned port captures the three services passed in, while replyTimes and the injected
     * ports belong to the factory.
     */
    fun create(
        commands: QqBotCommandRuntimeService,
        plugins: QqPluginDispatchService,
        replies: QqStreamingReplyService,
    ): QqRuntimePort = object : QqRuntimePort {
        override suspend fun handleIncomingMessage(message: QqIncomingMessage): QqRuntimeResult {
            // The bot is looked up by the QQ account that received the message, not by the sender.
            val bot = platformConfigPort.botFor(message.selfId)
                ?: return QqRuntimeResult.Ignored("No bot is bound to QQ ${message.selfId}")
            if (!bot.autoReplyEnabled) return QqRuntimeResult.Ignored("Auto reply is off for bot ${bot.id}")
            // A bot whose config id no longer resolves to an existing config falls back to the
            // default config.
            val config = configPort.resolve(configPort.resolveExistingId(bot.configProfileId) ?: ConfigRepositoryPort.DEFAULT_CONFIG_ID)
            if (config.ignoreSelfMessageEnabled && message.userId == message.selfId) return QqRuntimeResult.Ignored("Own message")
            if (config.ignoreAtAllEventEnabled && message.mentionsAll) return QqRuntimeResult.Ignored("@all message")
            // Each pattern is compiled again for every message. An invalid pattern counts as no
            // match rather than throwing, and a match anywhere in the text makes the message
            // ignored.
            if (config.keywordDetectionEnabled && config.keywordPatterns.any { runCatching { Regex(it).containsMatchIn(message.text) }.getOrDefault(false) }) {
                return QqRuntimeResult.Ignored("Keyword detected")
            }
            // The admin flag is computed once and used three times: to filter trigger words, to
            // bypass the whitelist, and to pass the admin-only plugin-command gate.
            val admin = message.userId in config.adminUids
            // Addressing is checked before the whitelist, so a message not meant for the bot never
            // draws a permission-denied reply.
            val text = triggeredText(message, bot, config, admin)
                ?: return QqRuntimeResult.Ignored("Not addressed to bot ${bot.id}")
            // Passing the base id through currentSessionId makes a /new or /switch selection apply
            // to this message.
            val sessionId = commands.currentSessionId(sessionIdOf(message, config))
            val target = if (message.messageType == QqMessageType.GROUP) message.groupId else message.userId
            // The bypass needs both an admin sender and the bypass setting for this chat type,
            // group or private.
            val bypass = admin && if (message.messageType == QqMessageType.GROUP) config.adminGroupBypassWhitelistEnabled else config.adminPrivateBypassWhitelistEnabled
            // The message passes if any one of three ids is listed: the chat target, the sender,
            // or the current session id. For a private message the target and the sender are the
            // same id.
            if (config.whitelistEnabled && !bypass && listOf(target, message.userId, sessionId).none { it in config.whitelistEntries }) {
                // The detailed reason, naming chat and user, is used only when logOnWhitelistMiss
                // is on.
                return denied(message, config, replies, if (config.logOnWhitelistMiss) "Whitelist miss: ${message.messageType} $target, user ${message.userId}" else "Not whitelisted")
            }
            // Everything from here runs under the session's lock, so one session's rate counting,
            // history appends and LLM call never interleave. A stashed wait or a slow LLM call
            // therefore holds back that session's later messages.
            return sessionLockCoordinator.withSessionLock(sessionId) {
                // The rate check sits inside the lock because the per-session deque it edits is
                // not itself synchronized.
                if (!withinRateLimit(sessionId, config)) return@withSessionLock QqRuntimeResult.Ignored("Rate limited in $sessionId")
                answer(message, bot, config, text, sessionId, admin, commands, plugins, replies)
            }
        }
    }

    private suspend fun answer(
        message: QqIncomingMessage,
        bot: BotProfile,
        config: ConfigProfile,
        text: String,
        sessionId: String,
        admin: Boolean,
        commands: QqBotCommandRuntimeService,
        plugins: QqPluginDispatchService,
        replies: QqStreamingReplyService,
    ): QqRuntimeResult {
        // The session can be null when this chat has never been stored.
        val session = conversationPort.session(sessionId)
        // With no provider yet, the built-in commands are still answered; what needs the LLM is not.
        val context = try {
            // The provider comes from the session when its provider id is non-blank, else from the
            // bot's default, else null is passed. When the resolver throws IllegalStateException,
            // the context becomes null.
            runtimeContextResolverPort.resolve(config.id, session?.providerId?.ifBlank { null } ?: bot.defaultProviderId.ifBlank { null })
        } catch (error: IllegalStateException) {
            null
        }
        val stores = QqBotCommandStores(configPort, conversationPort, platformConfigPort)
        // The message type is lowercased for the host, giving "group" or "private".
        when (val outcome = commands.answer(text, bot, sessionId, message.messageType.name.lowercase(), message.userId, config, context, stores)) {
            is BotCommandOutcome.Answered -> return QqRuntimeResult.Replied(replies.sendText(message, config, outcome.text), "bot-command", outcome.text)
            is BotCommandOutcome.Refused -> return outcome.text?.let { QqRuntimeResult.Replied(replies.sendText(message, config, it), "bot-command-refused", it) }
                ?: QqRuntimeResult.Ignored("Bot command ${text.substringBefore(' ')} is for admins")
            null -> Unit
        }
        // Commands were already tried above, so only the steps that need a provider get the
        // no-provider reply.
        if (context == null) {
            val reply = strings.get(R.string.chat_no_provider_selected)
            return QqRuntimeResult.Replied(replies.sendText(message, config, reply), "no-provider", reply)
        }
        // Only text starting with "/" that is no built-in command reaches this gate.
        if (config.pluginCommandsAdminOnlyEnabled && !admin && text.startsWith("/")) return denied(message, config, replies, "Plugin commands are admin-only")
        // A non-null plugin reply ends handling, so the agent and the LLM are never asked.
        plugins.dispatch(bot.id, sessionId, message)?.let {
            return QqRuntimeResult.Replied(replies.sendText(message, config, it), "plugin", it)
        }
        commands.agentReply(sessionId, text)?.let { return QqRuntimeResult.Replied(replies.sendText(message, config, it), "agent", it) }
        // This check runs after commands and plugins, so those still answer in a session where the
        // LLM is off.
        if (!commands.llmEnabled(sessionId)) return QqRuntimeResult.Ignored("The LLM is off in $sessionId")
        // With proactive capabilities on, a message that names a time becomes a scheduled reminder, as in the app chat.
        val chat = if (message.messageType == QqMessageType.GROUP) "group:${message.groupId}" else "private:${message.userId}"
        // The responder returns null when the text yields no reminder, and then handling goes on
        // to the LLM.
        if (config.proactiveEnabled) {
            scheduledTaskFallbackResponder.respond(text, ScheduledTaskTarget(CronJob.PlatformQq, chat, bot.id, config.id))?.let {
                return QqRuntimeResult.Replied(replies.sendText(message, config, it), "reminder", it)
            }
        }
        // The user turn is appended before the history is read, so the prompt includes it. On an
        // LLM failure it stays stored without an assistant turn.
        conversationPort.append(sessionId, bot.id, "user", text)
        // A blank bot default persona id is passed to the lookup as it is.
        val persona = platformConfigPort.persona(session?.personaId?.ifBlank { null } ?: bot.defaultPersonaId)
        // Speech needs both TTS and always-TTS on.
        val speak = config.ttsEnabled && config.alwaysTtsEnabled
        // The stream is made for text streaming, or for voice streaming when speech is on. The
        // stream decides per part whether to send text, voice or both.
        val stream = if (config.textStreamingEnabled || (speak && config.voiceStreamingEnabled)) replies.stream(message, config, speak) else null
        val hookPayload = mapOf("conversationId" to sessionId, "platform" to CronJob.PlatformQq)
        val reply = try {
            // History is capped at the persona's maxContextMessages, or 20 with no persona. The
            // config's limitContext then trims it, given a user-role predicate and the summarizer
            // for older turns.
            val history = config.limitContext(
                conversationPort.history(sessionId, persona?.maxContextMessages ?: DEFAULT_CONTEXT_MESSAGES), { it.role == "user" },
            ) { older -> providerInvoker.summarize(context, older) }
            // The delta callback exists only with a stream. The whole reply then goes through the
            // ResultDecorating hooks before it is stored or sent.
            providerInvoker.invoke(context, history, persona?.systemPrompt.orEmpty(), stream?.let { active -> { delta: String -> active.onDelta(delta) } }, orchestrator,
                RuntimeToolScope(chat, CronJob.PlatformQq, bot.id, config.id, persona?.id.orEmpty(), config.webSearchEnabled, config.proactiveEnabled),
            ).let { orchestrator.runLlmHooks(PluginV2InternalStage.ResultDecorating, it, hookPayload) }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not turned into a failure
            // reply.
            throw cancellation
        } catch (error: Exception) {
            // The failure text uses the exception's message, or its simple class name when the
            // message is null.
            val failure = strings.get(R.string.chat_request_failed_prefix, error.message ?: error.javaClass.simpleName)
            return QqRuntimeResult.Replied(replies.sendText(message, config, failure), "llm-failed", failure)
        }
        // The stored reply is the one after the decorating hooks.
        conversationPort.append(sessionId, bot.id, "assistant", reply)
        // finish flushes the text still pending after the last sentence end.
        stream?.finish()
        // With text streaming on, the reply already went out in parts, so only the action name is
        // recorded. Otherwise the whole reply is sent once here.
        val action = if (config.textStreamingEnabled) actionOf(message) else replies.sendText(message, config, reply)
        // A voice reply not already streamed is sent once, and only for a non-blank reply.
        if (speak && !config.voiceStreamingEnabled && reply.isNotBlank()) replies.sendVoice(message, config, reply)
        // These hooks run after the reply was sent, with the same payload as the decorating hooks.
        orchestrator.runLlmHooks(PluginV2InternalStage.AfterMessageSent, reply, hookPayload)
        return QqRuntimeResult.Replied(action, "llm", reply)
    }

    /** The permission-denied reply when the config asks for one, else the message is ignored for [reason]. */
    private fun denied(message: QqIncomingMessage, config: ConfigProfile, replies: QqStreamingReplyService, reason: String): QqRuntimeResult {
        // Without replyWhenPermissionDenied, the reason is kept only in the Ignored result.
        if (!config.replyWhenPermissionDenied) return QqRuntimeResult.Ignored(reason)
        val reply = strings.get(R.string.bot_command_unsupported)
        return QqRuntimeResult.Replied(replies.sendText(message, config, reply), "permission-denied", reply)
    }

    /**
     * Whether the session may have another reply under the config's rate limit (at most
     * rateLimitMaxCount in rateLimitWindowSeconds), counting it when it may; past the limit the stash
     * strategy waits for the window to free, the drop strategy answers false.
     */
    private suspend fun withinRateLimit(sessionId: String, config: ConfigProfile): Boolean {
        // A zero or negative count or window turns the limit off.
        if (config.rateLimitMaxCount <= 0 || config.rateLimitWindowSeconds <= 0) return true
        val window = config.rateLimitWindowSeconds * 1000L
        // The deque is created per session on first use. It is touched only under that session's
        // lock.
        val times = replyTimes.getOrPut(sessionId) { ArrayDeque() }
        while (true) {
            val now = System.currentTimeMillis()
            // Entries a full window old or older are dropped. With a 60 s window, a reply at t=0
            // is gone from t=60 000 ms.
            times.removeAll { now - it >= window }
            // add returns true, so the reply is counted and allowed in one step.
            if (times.size < config.rateLimitMaxCount) return times.add(now)
            if (!config.rateLimitStrategy.equals(RATE_LIMIT_STRATEGY_STASH, ignoreCase = true)) return false
            // This waits until the oldest entry leaves the window, then loops to prune again. With
            // a 60 000 ms window, the oldest entry at 10 000 and now at 40 000, the wait is 30 000
            // ms.
            delay(times.first() + window - now)
        }
    }

    /**
     * The text the bot answers, without the trigger word that called it, or null when the message is
     * not for the bot: a group message must @ the bot (or only that, when the config says so) or
     * start with a trigger word; a private message needs one only when the config asks for it.
     * Wake words call the bot for admins alone when the config says so.
     */
    private fun triggeredText(message: QqIncomingMessage, bot: BotProfile, config: ConfigProfile, admin: Boolean): String? {
        // The admin-only filter applies to the bot's trigger words as well as the config's wake
        // words, since both are in one list.
        val words = (bot.triggerWords + config.wakeWords).filter { it.isNotBlank() && (admin || !config.wakeWordsAdminOnlyEnabled) }
        // The first word in list order that prefixes the text wins, ignoring case. With words
        // ["hi", "hibot"] and text "hibot x", "hi" matches and leaves "bot x".
        val word = words.firstOrNull { message.text.startsWith(it, ignoreCase = true) }
        val stripped = word?.let { message.text.substring(it.length).trim() } ?: message.text
        val addressed = when (message.messageType) {
            // In a group, an @ of the bot always addresses it. A trigger word addresses it only
            // when replyOnAtOnlyEnabled is off.
            QqMessageType.GROUP -> message.mentionsSelf || (!config.replyOnAtOnlyEnabled && word != null)
            QqMessageType.PRIVATE -> !config.privateChatRequiresWakeWord || word != null
        }
        // Text that is blank after stripping yields null, as when the message is only the wake
        // word.
        return stripped.takeIf { addressed && it.isNotBlank() }
    }

    /** One session per group (per member too, when the config isolates sessions) or private chat. */
    private fun sessionIdOf(message: QqIncomingMessage, config: ConfigProfile): String = when (message.messageType) {
        // Examples are "qq-100-group-200", or "qq-100-group-200-300" with isolation, for sender
        // 300.
        QqMessageType.GROUP -> "qq-${message.selfId}-group-${message.groupId}" +
            if (config.sessionIsolationEnabled) "-${message.userId}" else ""
        QqMessageType.PRIVATE -> "qq-${message.selfId}-private-${message.userId}"
    }

    /**
     * This is the action name recorded for a streamed reply, whose parts were sent as this same
     * action.
     */
    private fun actionOf(message: QqIncomingMessage) =
        if (message.messageType == QqMessageType.GROUP) "send_group_msg" else "send_private_msg"

    private companion object {
        const val DEFAULT_CONTEXT_MESSAGES = 20
    }
}
