package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.session.SessionLockCoordinator
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.R
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.chat.runtime.botcommand.BotCommandOutcome
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.qq.domain.QqConversationPort
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort
import com.elverel.android.feature.qq.domain.QqRuntimePort
import com.elverel.android.feature.qq.domain.QqRuntimeResult
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
import com.elverel.android.feature.qq.domain.model.QqMessageType

import java.util.concurrent.CancellationException

import javax.inject.Inject

/**
 * The QQ message runtime (the LLM orchestrator, gateway factory and task fallback are the plugin
 * and cron runtimes', handed in for them).
 */
class QqMessageRuntimeServiceFactory @Inject constructor(
    private val configPort: ConfigRepositoryPort,
    private val conversationPort: QqConversationPort,
    private val platformConfigPort: QqPlatformConfigPort,
    orchestrator: RuntimeLlmOrchestratorPort,
    private val runtimeContextResolverPort: RuntimeContextResolverPort,
    private val providerInvoker: QqProviderInvoker,
    gatewayFactory: PluginHostCapabilityGatewayFactory,
    scheduledTaskFallbackResponder: ScheduledTaskIntentFallbackResponder,
    private val sessionLockCoordinator: SessionLockCoordinator,
    private val strings: AndroidBotCommandStringResolver,
) {
    fun create(
        commands: QqBotCommandRuntimeService,
        plugins: QqPluginDispatchService,
        replies: QqStreamingReplyService,
    ): QqRuntimePort = object : QqRuntimePort {
        override suspend fun handleIncomingMessage(message: QqIncomingMessage): QqRuntimeResult {
            val bot = platformConfigPort.botFor(message.selfId)
                ?: return QqRuntimeResult.Ignored("No bot is bound to QQ ${message.selfId}")
            if (!bot.autoReplyEnabled) return QqRuntimeResult.Ignored("Auto reply is off for bot ${bot.id}")
            val config = configPort.resolve(configPort.resolveExistingId(bot.configProfileId) ?: ConfigRepositoryPort.DEFAULT_CONFIG_ID)
            val text = triggeredText(message, bot, config)
                ?: return QqRuntimeResult.Ignored("Not addressed to bot ${bot.id}")
            val sessionId = commands.currentSessionId(sessionIdOf(message, config))
            return sessionLockCoordinator.withSessionLock(sessionId) { answer(message, bot, config, text, sessionId, commands, plugins, replies) }
        }
    }

    private suspend fun answer(
        message: QqIncomingMessage,
        bot: BotProfile,
        config: ConfigProfile,
        text: String,
        sessionId: String,
        commands: QqBotCommandRuntimeService,
        plugins: QqPluginDispatchService,
        replies: QqStreamingReplyService,
    ): QqRuntimeResult {
        val session = conversationPort.session(sessionId)
        val context = try {
            runtimeContextResolverPort.resolve(config.id, session?.providerId?.ifBlank { null } ?: bot.defaultProviderId.ifBlank { null })
        } catch (error: IllegalStateException) {
            val reply = strings.get(R.string.chat_no_provider_selected)
            return QqRuntimeResult.Replied(replies.sendText(message, config, reply), "no-provider", reply)
        }
        val stores = QqBotCommandStores(configPort, conversationPort, platformConfigPort)
        when (val outcome = commands.answer(text, bot, sessionId, message.messageType.name.lowercase(), message.userId, context, stores)) {
            is BotCommandOutcome.Answered -> return QqRuntimeResult.Replied(replies.sendText(message, config, outcome.text), "bot-command", outcome.text)
            is BotCommandOutcome.Refused -> return outcome.text?.let { QqRuntimeResult.Replied(replies.sendText(message, config, it), "bot-command-refused", it) }
                ?: QqRuntimeResult.Ignored("Bot command ${text.substringBefore(' ')} is for admins")
            null -> Unit
        }
        plugins.dispatch(bot.id, sessionId, message)?.let {
            return QqRuntimeResult.Replied(replies.sendText(message, config, it), "plugin", it)
        }
        if (!commands.llmEnabled(sessionId)) return QqRuntimeResult.Ignored("The LLM is off in $sessionId")
        conversationPort.append(sessionId, bot.id, "user", text)
        val persona = platformConfigPort.persona(session?.personaId?.ifBlank { null } ?: bot.defaultPersonaId)
        val history = conversationPort.history(sessionId, persona?.maxContextMessages ?: DEFAULT_CONTEXT_MESSAGES)
        val stream = if (config.textStreamingEnabled) replies.stream(message, config) else null
        val reply = try {
            providerInvoker.invoke(context, history, persona?.systemPrompt.orEmpty(), stream?.let { active -> { delta: String -> active.onDelta(delta) } })
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            val failure = strings.get(R.string.chat_request_failed_prefix, error.message ?: error.javaClass.simpleName)
            return QqRuntimeResult.Replied(replies.sendText(message, config, failure), "llm-failed", failure)
        }
        conversationPort.append(sessionId, bot.id, "assistant", reply)
        val action = if (stream != null) {
            stream.finish()
            actionOf(message)
        } else {
            replies.sendText(message, config, reply)
        }
        if (config.ttsEnabled && config.alwaysTtsEnabled && reply.isNotBlank()) replies.sendVoice(message, config, reply)
        return QqRuntimeResult.Replied(action, "llm", reply)
    }

    /**
     * The text the bot answers, without the trigger word that called it, or null when the message is
     * not for the bot: a group message must @ the bot (or only that, when the config says so) or
     * start with a trigger word; a private message needs one only when the config asks for it.
     */
    private fun triggeredText(message: QqIncomingMessage, bot: BotProfile, config: ConfigProfile): String? {
        val words = (bot.triggerWords + config.wakeWords).filter { it.isNotBlank() }
        val word = words.firstOrNull { message.text.startsWith(it, ignoreCase = true) }
        val stripped = word?.let { message.text.substring(it.length).trim() } ?: message.text
        val addressed = when (message.messageType) {
            QqMessageType.GROUP -> message.mentionsSelf || (!config.replyOnAtOnlyEnabled && word != null)
            QqMessageType.PRIVATE -> !config.privateChatRequiresWakeWord || word != null
        }
        return stripped.takeIf { addressed && it.isNotBlank() }
    }

    /** One session per group (per member too, when the config isolates sessions) or private chat. */
    private fun sessionIdOf(message: QqIncomingMessage, config: ConfigProfile): String = when (message.messageType) {
        QqMessageType.GROUP -> "qq-${message.selfId}-group-${message.groupId}" +
            if (config.sessionIsolationEnabled) "-${message.userId}" else ""
        QqMessageType.PRIVATE -> "qq-${message.selfId}-private-${message.userId}"
    }

    private fun actionOf(message: QqIncomingMessage) =
        if (message.messageType == QqMessageType.GROUP) "send_group_msg" else "send_private_msg"

    private companion object {
        const val DEFAULT_CONTEXT_MESSAGES = 20
    }
}
