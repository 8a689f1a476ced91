package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elverel.android.app.integration.chat.ChatIntegrationPluginCommandPort
import com.elverel.android.app.integration.chat.ChatIntegrationPluginTrigger
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.runtime.R
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.canChat
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/** The chat screen's state: the selected session, bot and provider, whether a send runs, the last error. */
data class ChatUiState(
    val selectedSessionId: String = "",
    val selectedBotId: String = "",
    val selectedProviderId: String = "",
    val isSending: Boolean = false,
    val errorMessage: String = "",
)

/** The stage of a chat turn that plugins are dispatched at. */
enum class ChatPluginTrigger {
    BeforeSendMessage,
    AfterModelResponse,
}

/** The plugin command port with the chat's form of dispatch: a slash command nothing built in answered runs the v2 command stage. */
class ChatPluginCommandService(private val port: ChatIntegrationPluginCommandPort) : ChatIntegrationPluginCommandPort by port {
    fun dispatchPlugins(
        trigger: ChatPluginTrigger,
        session: ConversationSession,
        userMessage: ConversationMessage,
        provider: ProviderProfile,
        bot: BotProfile,
        personaId: String,
        config: ConfigProfile,
        unsupportedSlashCommand: Boolean,
    ): Boolean = port.dispatchPlugins(
        ChatIntegrationPluginTrigger.valueOf(trigger.name), session, userMessage, provider, bot, personaId, config,
        suppressV2CommandStage = !unsupportedSlashCommand,
    )
}

/** The first app session that matches, in list order. */
fun List<ConversationSession>.firstAppSession(predicate: (ConversationSession) -> Boolean = { true }): ConversationSession? =
    firstOrNull { it.isAppSession && predicate(it) }

/**
 * The app chat: sessions (select, new, rename, delete, pin) and sending text and attachments. Audio
 * attachments are turned into text first when the config has speech to text on; built-in bot
 * commands are answered without the LLM; otherwise the reply streams into the session.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    internal val dependencies: ChatViewModelRuntimeBindings,
    private val appChatPluginRuntime: AppChatPluginRuntime,
    private val strings: AndroidBotCommandStringResolver,
) : ViewModel() {
    internal val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()
    val sessions: StateFlow<List<ConversationSession>> = dependencies.sessions
    val bots: StateFlow<List<BotProfile>> = dependencies.bots
    val providers: StateFlow<List<ProviderProfile>> = dependencies.providers
    val defaultSessionId: String = dependencies.defaultSessionId
    internal var hasAppliedInitialSessionRestore = false
    val appChatPluginCommandService = ChatPluginCommandService(dependencies.createPluginCommandService(appChatPluginRuntime, ::selectSession))

    init {
        val bot = bots.value.firstOrNull { it.id == dependencies.selectedBotId.value } ?: bots.value.firstOrNull()
        _uiState.value = ChatUiState(
            selectedSessionId = defaultSessionId,
            selectedBotId = bot?.id.orEmpty(),
            selectedProviderId = resolveProviderId("", bot),
        )
        val restorer = SessionListRestorer(this)
        // The providers, bots and configs the session's provider is resolved from count as much as the sessions.
        viewModelScope.launch { combine(sessions, providers, bots, dependencies.configProfiles) { all, _, _, _ -> all }.collect { restorer(it) } }
        // A bot selected on the Bots page becomes the chat's (also while the chat has none): its first app session, else a new one on it.
        viewModelScope.launch {
            dependencies.selectedBotId.drop(1).collect { id ->
                if (_uiState.value.selectedBotId != id) {
                    selectSession((sessions.value.firstAppSession { it.botId == id } ?: dependencies.createSession(id)).id)
                }
            }
        }
    }

    fun selectSession(sessionId: String) {
        val session = sessions.value.firstOrNull { it.id == sessionId } ?: return
        val providerId = resolveProviderId(session.providerId, bots.value.firstOrNull { it.id == session.botId } ?: selectedBot())
        _uiState.value = _uiState.value.copy(
            selectedSessionId = session.id, selectedBotId = session.botId, selectedProviderId = providerId, errorMessage = "",
        )
        syncSessionBindings(session.id, providerId)
    }

    /** A new session on the selected bot, selected at once. */
    fun createSession(): ConversationSession {
        val session = dependencies.createSession(selectedBot()?.id.orEmpty())
        selectSession(session.id)
        return session
    }

    fun renameSession(sessionId: String, title: String) = dependencies.renameSession(sessionId, title)

    fun deleteSession(sessionId: String) = dependencies.deleteSession(sessionId)

    fun toggleSessionPinned(sessionId: String) = dependencies.toggleSessionPinned(sessionId)

    /** Whether the session's replies are spoken (when its config has text to speech on). */
    fun setSessionTtsEnabled(sessionId: String, enabled: Boolean) = dependencies.updateSessionServiceFlags(sessionId, null, enabled)

    /** The config of the selected bot; null while there is no bot. */
    fun selectedConfig(): ConfigProfile? = selectedBot()?.let { runCatching { dependencies.resolveConfig(it.configProfileId) }.getOrNull() }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = "")
    }

    fun sendMessage(text: String, attachments: List<ConversationAttachment> = emptyList()): Job =
        viewModelScope.launch { send(text, attachments) }

    private suspend fun send(text: String, attachments: List<ConversationAttachment>) {
        val state = _uiState.value
        val sessionId = Ref.ObjectRef<String>().apply { element = state.selectedSessionId.ifBlank { defaultSessionId } }
        val bot = selectedBot()
        val provider = providers.value.firstOrNull { it.id == state.selectedProviderId }
        // Built-in commands need no LLM, so they are answered with no provider too.
        val builtInCommand = text.trim().startsWith("/") && !appChatPluginCommandService.isUnsupportedPluginCommand(text)
        if (bot == null || provider == null && !builtInCommand) {
            _uiState.value = state.copy(errorMessage = strings.get(R.string.chat_no_provider_selected))
            return
        }
        val config = dependencies.resolveConfig(bot.configProfileId)
        val session = dependencies.session(sessionId.element)
        val personaId = session.personaId.ifBlank { bot.defaultPersonaId }
        _uiState.value = state.copy(isSending = true, errorMessage = "")
        try {
            var content = text.trim()
            var sendAttachments = attachments
            val audio = attachments.filter { it.type == "audio" || it.mimeType.startsWith("audio/") }
            val sttProvider = providers.value.firstOrNull { it.id == config.defaultSttProviderId }
            if (audio.isNotEmpty() && config.sttEnabled && sttProvider != null) {
                val transcript = TranscribeAudioAction(audio, this, sttProvider)(viewModelScope) ?: return
                content = listOf(content, transcript).filter { it.isNotBlank() }.joinToString("\n")
                sendAttachments = attachments - audio.toSet()
            }
            if (content.startsWith("/") && !appChatPluginCommandService.isUnsupportedPluginCommand(content)) {
                dependencies.appendMessage(sessionId.element, "user", content, sendAttachments)
                if (appChatPluginCommandService.handlePluginCommand(session, bot, content, provider, personaId, "")) return
            }
            if (provider == null) return
            val unsupportedSlashCommand = appChatPluginCommandService.isUnsupportedPluginCommand(content)
            val beforeSend = PluginBeforeSendAction(
                this, sessionId, content, provider, bot, personaId, config, unsupportedSlashCommand, sendAttachments,
            )
            val runtimeSkipped = Ref.BooleanRef()
            val runtimeFailed = Ref.BooleanRef()
            val assistantMessageId = Ref.ObjectRef<String>().apply { element = "" }
            val completedAssistantMessageId = Ref.ObjectRef<String>().apply { element = "" }
            dependencies.sendMessage(
                sessionId.element, content, sendAttachments, appChatPluginRuntime,
                beforeRuntime = { beforeSend(it) },
                failureMessage = { strings.get(R.string.chat_request_failed_prefix, it) },
            ).collect(SendEventCollector(this, runtimeSkipped, assistantMessageId, completedAssistantMessageId, runtimeFailed))
            if (completedAssistantMessageId.element.isNotEmpty()) {
                val answered = dependencies.session(sessionId.element)
                answered.messages.firstOrNull { it.id == completedAssistantMessageId.element }?.let { reply ->
                    appChatPluginCommandService.dispatchPlugins(
                        ChatPluginTrigger.AfterModelResponse, answered, reply, provider, bot, personaId, config, false,
                    )
                }
            }
        } catch (error: Throwable) {
            rethrowIfCancellation(error)
            dependencies.log("Chat send failed: ${error.message ?: error.javaClass.simpleName}")
            _uiState.value = _uiState.value.copy(errorMessage = error.message ?: error.javaClass.simpleName)
        } finally {
            _uiState.value = _uiState.value.copy(isSending = false)
        }
    }

    /** The first user message of a session whose title the user never set names the session. */
    internal fun maybeAutoRenameSession(sessionId: String, seedText: String) {
        val session = sessions.value.firstOrNull { it.id == sessionId } ?: return
        if (session.titleCustomized || session.messages.count { it.role == "user" } > 1) return
        dependencies.syncSystemSessionTitle(sessionId, seedText.lineSequence().first().take(AUTO_TITLE_LENGTH))
    }

    /** The preferred provider when it exists, else the bot's, else the bot config's chat provider, else the first enabled OpenAI-compatible one that chats. */
    internal fun resolveProviderId(preferredProviderId: String, bot: BotProfile?): String {
        val known = providers.value
        val configProviderId = bot?.let { runCatching { dependencies.resolveConfig(it.configProfileId).defaultChatProviderId }.getOrNull() }
        return listOf(preferredProviderId, bot?.defaultProviderId.orEmpty(), configProviderId.orEmpty())
            .firstOrNull { id -> id.isNotBlank() && known.any { it.id == id } }
            ?: known.firstOrNull { it.enabled && it.canChat }?.id.orEmpty()
    }

    internal fun selectedBot(): BotProfile? = bots.value.let { bots ->
        bots.firstOrNull { it.id == _uiState.value.selectedBotId }
            ?: bots.firstOrNull { it.id == dependencies.selectedBotId.value }
            ?: bots.firstOrNull()
    }

    /** Writes the session's bot and provider (and the bot's persona when the session has none) into the session. */
    internal fun syncSessionBindings(sessionId: String, providerId: String) {
        val session = sessions.value.firstOrNull { it.id == sessionId } ?: return
        val bot = bots.value.firstOrNull { it.id == session.botId } ?: selectedBot()
        val botId = session.botId.ifBlank { bot?.id.orEmpty() }
        dependencies.updateSessionBindings(sessionId, providerId, session.personaId.ifBlank { bot?.defaultPersonaId.orEmpty() }, botId)
    }

    internal fun rethrowIfCancellation(error: Throwable) {
        if (error is CancellationException) throw error
    }

    private companion object {
        const val AUTO_TITLE_LENGTH = 24
    }
}
