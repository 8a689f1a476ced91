/*
 * Runs as the chat runtime's before-send hook. It first lets the view model rename the session. It
 * then finds the stored user message and passes it to the plugin dispatcher together with the
 * snapshot provider, bot, persona and config captured at construction. Finally it turns the
 * dispatcher's boolean into a runtime decision.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.chat.presentation.AppChatRuntimeContext
import com.elverel.android.feature.chat.presentation.AppChatRuntimeDecision
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import kotlin.jvm.internal.Ref

/**
 * Plugin lifecycle gate. Dispatches the [ChatPluginTrigger.BeforeSendMessage]
 * trigger; if a plugin consumes the message, the runtime is told to skip.
 */
internal class PluginBeforeSendAction(
    private val viewModel: ChatViewModel,
    private val sessionId: Ref.ObjectRef<String>,
    private val finalUserContent: String,
    private val provider: ProviderProfile,
    private val botSnapshot: BotProfile,
    private val personaIdSnapshot: String,
    private val config: ConfigProfile,
    private val unsupportedSlashCommand: Boolean,
    private val attachments: List<ConversationAttachment>,
) {
    suspend operator fun invoke(context: AppChatRuntimeContext): AppChatRuntimeDecision {
        // The rename seed falls back from the typed text to the first attachment's file name, then
        // to "Image", so an attachment-only send still has a non-blank seed; the session id is
        // read from the shared ref when invoke runs.
        viewModel.maybeAutoRenameSession(sessionId.element, finalUserContent.ifBlank { attachments.firstOrNull()?.fileName ?: "Image" })
        val sessionForHooks = viewModel.dependencies.session(context.sessionId)
        // The user message must already be saved in the session; if no message matches the id,
        // error throws IllegalStateException and no plugin is dispatched.
        val userMessage = sessionForHooks.messages.firstOrNull { it.id == context.userMessageId }
            ?: error("User message ${context.userMessageId} not found in session ${context.sessionId}")
        val consumed = viewModel.appChatPluginCommandService.dispatchPlugins(
            trigger = ChatPluginTrigger.BeforeSendMessage,
            session = viewModel.dependencies.session(context.sessionId),
            userMessage = userMessage,
            provider = provider,
            bot = botSnapshot,
            personaId = personaIdSnapshot,
            config = config,
            unsupportedSlashCommand = unsupportedSlashCommand,
        )
        // A false result from the dispatcher lets the send proceed unchanged.
        return if (consumed) AppChatRuntimeDecision.Skip(reason = "plugin_consumed") else AppChatRuntimeDecision.Continue
    }
}
