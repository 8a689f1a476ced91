/*
 * Exposes the conversation store through ConversationRepositoryPort by forwarding each member to
 * the matching store method, with no logic of its own. sessions is the store's own StateFlow, so
 * collectors of the port see every store change.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@Singleton
class FeatureConversationRepositoryPortAdapter @Inject constructor(
    private val repository: FeatureConversationRepositoryStore,
) : ConversationRepositoryPort {
    override val sessions: StateFlow<List<ConversationSession>> = repository.sessions
    /**
     * Repeats the store's private DEFAULT_SESSION_ID; both must stay equal, since the store
     * recreates that session when the last one is deleted.
     */
    override val defaultSessionId: String = "chat-main"

    /**
     * Null when the session is not in the store's snapshot.
     */
    override fun contextPreview(sessionId: String): String? = repository.buildContextPreview(sessionId)

    /**
     * The store's result, the new message id, is returned unchanged.
     */
    override fun appendMessage(
        sessionId: String,
        role: String,
        content: String,
        attachments: List<ConversationAttachment>,
    ): String = repository.appendMessage(sessionId, role, content, attachments)

    /**
     * Sets titleCustomized, after which syncSystemSessionTitle no longer changes the title.
     */
    override fun renameSession(sessionId: String, title: String) = repository.renameSession(sessionId, title)

    override fun updateMessage(sessionId: String, messageId: String, content: String?, attachments: List<ConversationAttachment>?) =
        repository.updateMessage(sessionId, messageId, content, attachments)

    override fun deleteSession(sessionId: String) = repository.deleteSession(sessionId)

    override fun session(sessionId: String): ConversationSession? = repository.session(sessionId)

    override fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String) {
        repository.updateSessionBindings(sessionId, providerId, personaId, botId)
    }

    override fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?) {
        repository.updateSessionServiceFlags(sessionId, sessionSttEnabled, sessionTtsEnabled)
    }

    /**
     * The store ignores this when the user has renamed the session or when the title would not
     * change.
     */
    override fun syncSystemSessionTitle(sessionId: String, title: String) {
        repository.syncSystemSessionTitle(sessionId, title)
    }

    override fun replaceMessages(sessionId: String, messages: List<ConversationMessage>) {
        repository.replaceMessages(sessionId, messages)
    }
}
