/*
 * Keeps the conversations in Room through the DAO and publishes an in-memory, display-sorted copy
 * of them in sessions. Each change to a session goes through write, which applies the change to
 * that one session under the lock, persists its rows with runBlocking and then replaces it in the
 * flow; deleteSession removes rows directly. reload rebuilds the whole list from Room after
 * migrating the legacy file, and runs at construction and after each later bot change. Lookups
 * such as session and buildContextPreview read only the in-memory snapshot, never Room.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.ConversationAggregateDao
import com.elverel.android.data.db.ConversationAttachmentEntity
import com.elverel.android.data.db.ConversationEntity
import com.elverel.android.data.db.ConversationMessageEntity
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession

import java.io.File
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONArray

/**
 * Also hard-coded as defaultSessionId in FeatureConversationRepositoryPortAdapter; the two
 * literals must stay equal.
 */
private const val DEFAULT_SESSION_ID = "chat-main"
/**
 * Title given to new sessions, and the fallback wherever a title trims to blank.
 */
private const val DEFAULT_SESSION_TITLE = "新对话"

/**
 * The conversations, kept in Room and mirrored in [sessions]; each change rewrites the one session
 * it touches, and they are read again whenever the bots change. The legacy JSON file of older versions is moved into Room once, at the first start,
 * and then deleted. With no session left, the default session is written again.
 */
@Singleton
class FeatureConversationRepositoryStore @Inject constructor(
    private val dao: ConversationAggregateDao,
    private val legacyStorageFile: File,
    private val runtimeLogger: RuntimeLogger,
    botStore: FeatureBotRepositoryStore,
    appScope: CoroutineScope,
) {
    /**
     * Serializes reload, write and the delete step of deleteSession, so no other thread
     * interleaves with a read-modify-write of _sessions and its Room write.
     */
    private val lock = ReentrantLock()
    /**
     * Starts empty; the reload in init fills it before the constructor returns.
     */
    private val _sessions = MutableStateFlow<List<ConversationSession>>(emptyList())
    val sessions: StateFlow<List<ConversationSession>> = _sessions.asStateFlow()

    init {
        // Runs synchronously on the constructing thread, blocking it on the migration and three
        // DAO reads.
        reload()
        // Deleting a bot deletes its conversations in SQL, past this store: read them again.
        appScope.launch { botStore.bots.drop(1).collect { reload() } }
    }

    /** Reads the sessions again, after a write that went past this store (a bot deletion, a restore). */
    fun reload() = lock.withLock {
        // runBlocking keeps the lock held until the suspending DAO calls finish, so writes wait
        // for the whole load.
        val normalized = runBlocking {
            // Migration runs first, so the migrated sessions are part of this same load.
            migrateLegacyFile()
            // Attachments and messages are grouped once by their owning id, so building each
            // session is a map lookup; a session with no rows gets an empty list.
            val attachments = dao.listAttachments().groupBy { it.messageId }
            val messages = dao.listMessages().groupBy { it.sessionId }
            val loaded = dao.listConversations().map { it.toSession(messages[it.id].orEmpty(), attachments) }
            // normalizeSessions keeps the list size, so ifEmpty fires only when Room had no
            // conversations, and only then is the fresh default session persisted. Normalized
            // titles and message order are not written back; they reach Room only when that
            // session is next written. Example: an empty table gives one chat-main session, which
            // is stored and published.
            normalizeSessions(loaded).ifEmpty(::defaultSessions).also { if (loaded.isEmpty()) it.forEach { session -> persist(session) } }
        }
        _sessions.value = normalized.sortedForDisplay()
    }

    /**
     * Each call stamps a new updatedAt; the id is fixed, so writing it again replaces the same
     * entry in the flow.
     */
    fun defaultSessions(): List<ConversationSession> =
        listOf(ConversationSession(id = DEFAULT_SESSION_ID, title = DEFAULT_SESSION_TITLE, updatedAt = System.currentTimeMillis()))

    /**
     * Reads the snapshot in the flow, not Room; returns null for an unknown id.
     */
    fun session(sessionId: String): ConversationSession? = _sessions.value.firstOrNull { it.id == sessionId }

    /** The last messages the session keeps as context, one "role: content" line each. */
    fun buildContextPreview(sessionId: String): String? {
        val session = session(sessionId) ?: return null
        // Oldest first: with 10 messages and maxContextMessages 4, the last 4 are joined by
        // newlines; 0 gives an empty string, and a negative limit makes takeLast throw.
        return session.messages.takeLast(session.maxContextMessages).joinToString("\n") { "${it.role}: ${it.content}" }
    }

    fun createSession(botId: String, providerId: String = "", personaId: String = ""): ConversationSession {
        // A random UUID matches no existing session, so write always stores the created one.
        val id = UUID.randomUUID().toString()
        val created = ConversationSession(
            id = id, title = DEFAULT_SESSION_TITLE, botId = botId, providerId = providerId, personaId = personaId,
            updatedAt = System.currentTimeMillis(),
        )
        write(id) { created }
        runtimeLogger.append("Conversation created: $id")
        return created
    }

    /** Appends to the session, which is created when it does not exist yet; returns the new message id. */
    fun appendMessage(sessionId: String, role: String, content: String, attachments: List<ConversationAttachment>): String {
        // The message timestamp doubles as the session's updatedAt, which moves the session up in
        // display order.
        val message = ConversationMessage(UUID.randomUUID().toString(), role, content, System.currentTimeMillis(), attachments)
        write(sessionId) { session ->
            (session ?: ConversationSession(id = sessionId, title = DEFAULT_SESSION_TITLE)).let {
                it.copy(messages = it.messages + message, updatedAt = message.timestamp)
            }
        }
        return message.id
    }

    /**
     * Null content or attachments keep the current values, and updatedAt is untouched, so display
     * order stays the same. An absent session writes nothing, but an unknown messageId still
     * rewrites the session unchanged.
     */
    fun updateMessage(sessionId: String, messageId: String, content: String?, attachments: List<ConversationAttachment>?) =
        write(sessionId) { session ->
            session?.copy(
                messages = session.messages.map {
                    if (it.id != messageId) it else it.copy(content = content ?: it.content, attachments = attachments ?: it.attachments)
                },
            )
        }

    /**
     * Messages are stored in the given order, but the next reload sorts them by timestamp again.
     */
    fun replaceMessages(sessionId: String, messages: List<ConversationMessage>) =
        write(sessionId) { it?.copy(messages = messages, updatedAt = System.currentTimeMillis()) }

    /** A title the user gives; blank falls back to the default title. System titles no longer apply. */
    fun renameSession(sessionId: String, title: String) =
        write(sessionId) { it?.copy(title = title.trim().ifBlank { DEFAULT_SESSION_TITLE }, titleCustomized = true) }

    /**
     * A null from applySystemSessionTitle, returned for a customized or unchanged title, skips the
     * write. Example: an uncustomized session with the default title and incoming "  Trip plan "
     * becomes "Trip plan".
     */
    fun syncSystemSessionTitle(sessionId: String, title: String) =
        write(sessionId) { it?.let { session -> applySystemSessionTitle(session, title, DEFAULT_SESSION_TITLE) } }

    /**
     * updatedAt is not changed; only sortedForDisplay moves the session into or out of the pinned
     * group.
     */
    fun toggleSessionPinned(sessionId: String) = write(sessionId) { it?.copy(pinned = !it.pinned) }

    /**
     * All three ids are overwritten as given, empty strings included.
     */
    fun updateSessionBindings(sessionId: String, providerId: String, personaId: String, botId: String) =
        write(sessionId) { it?.copy(providerId = providerId, personaId = personaId, botId = botId) }

    fun updateSessionServiceFlags(sessionId: String, sessionSttEnabled: Boolean?, sessionTtsEnabled: Boolean?) =
        write(sessionId) {
            // A null flag keeps the session's current value.
            it?.copy(sessionSttEnabled = sessionSttEnabled ?: it.sessionSttEnabled, sessionTtsEnabled = sessionTtsEnabled ?: it.sessionTtsEnabled)
        }

    fun deleteSession(sessionId: String) {
        // Room and the flow are both updated under the lock; for an unknown id the DAO call still
        // runs and the list stays as it was.
        val remaining = lock.withLock {
            runBlocking { dao.deleteConversation(sessionId) }
            _sessions.value.filterNot { it.id == sessionId }.also { _sessions.value = it }
        }
        // Runs after the lock is released, and write takes it again; deleting the last session
        // stores a fresh chat-main session, so the list never stays empty.
        if (remaining.isEmpty()) defaultSessions().forEach { created -> write(created.id) { created } }
        runtimeLogger.append("Conversation deleted: $sessionId")
    }

    /** Which of the imported sessions already exist here (by id) and which are new. */
    fun previewImport(imported: List<ConversationSession>): ConversationImportPreview {
        // Compared against the current snapshot only. Example: with a and b existing, importing b
        // and c gives a total of 2, duplicate b and new c; an id repeated within the imported list
        // lands twice in the same group.
        val existing = _sessions.value.map { it.id }.toSet()
        val (duplicates, fresh) = imported.partition { it.id in existing }
        return ConversationImportPreview(imported.size, duplicates, fresh)
    }

    /** New sessions are added; a session that exists already is replaced only when overwriteDuplicates. */
    fun importSessions(imported: List<ConversationSession>, overwriteDuplicates: Boolean): ConversationImportResult {
        val preview = previewImport(imported)
        // Duplicates join the written list only when overwriting; the messages of every written
        // session are first sorted by timestamp.
        val written = mergeImportedSessions(preview.newSessions + if (overwriteDuplicates) preview.duplicateSessions else emptyList())
        // Each session is its own write, so the import is not atomic and other writes can fall
        // between them.
        written.forEach { session -> write(session.id) { session } }
        val overwritten = if (overwriteDuplicates) preview.duplicateSessions.size else 0
        runtimeLogger.append("Conversations imported: ${preview.newSessions.size} new, $overwritten overwritten")
        // The counts are new, overwritten and skipped. Example: 1 new and 2 duplicates without
        // overwrite give 1, 0, 2.
        return ConversationImportResult(preview.newSessions.size, overwritten, preview.duplicateSessions.size - overwritten)
    }

    /**
     * Sorting is stable, so messages with equal timestamps keep their imported order.
     */
    private fun mergeImportedSessions(sessions: List<ConversationSession>): List<ConversationSession> =
        sessions.map { it.copy(messages = it.messages.sortedWith(MergeImportedSessionsTimestampComparator())) }

    /**
     * Used only by reload; the result lives in memory until each session is written again.
     */
    private fun normalizeSessions(sessions: List<ConversationSession>): List<ConversationSession> =
        sessions.map { session ->
            session.copy(
                title = session.title.trim().ifBlank { DEFAULT_SESSION_TITLE },
                messages = session.messages.sortedWith(NormalizeSessionsTimestampComparator()),
            )
        }

    /** Applies change to the session (null when absent) and stores the result; a null result changes nothing. Writes and reloads take turns. */
    private fun write(sessionId: String, change: (ConversationSession?) -> ConversationSession?) = lock.withLock {
        // The snapshot is read under the lock, so the change sees the result of every earlier
        // write.
        val current = _sessions.value
        // A null result from change returns before Room or the flow is touched.
        val next = change(current.firstOrNull { it.id == sessionId }) ?: return@withLock
        // Room is written before the flow; if persist throws, the flow keeps the old state.
        runBlocking { persist(next) }
        // Set last: a collector that runs at once and writes again then starts from this state.
        _sessions.value = (current.filterNot { it.id == sessionId } + next).sortedForDisplay()
    }

    private suspend fun persist(session: ConversationSession) {
        // sortIndex is the message's position in the list, which toSession uses to restore the
        // order.
        val messages = session.messages.mapIndexed { index, message ->
            ConversationMessageEntity(message.id, session.id, message.role, message.content, message.timestamp, index)
        }
        // Attachment sortIndex restarts at 0 within each message.
        val attachments = session.messages.flatMap { message ->
            message.attachments.mapIndexed { index, attachment ->
                with(attachment) { ConversationAttachmentEntity(id, message.id, type, mimeType, fileName, base64Data, remoteUrl, index) }
            }
        }
        // The session row goes to the DAO together with all of its message and attachment rows in
        // one call.
        dao.replaceConversation(session.toEntity(), messages, attachments)
    }

    /** Moves the sessions of the legacy JSON file (an array of sessions with their messages) into Room. */
    private suspend fun migrateLegacyFile() {
        // No file means nothing to migrate, which is the case on every start after a successful
        // migration.
        if (!legacyStorageFile.isFile) return
        // The whole file is read at once; malformed JSON makes the org.json parser throw, and the
        // exception propagates out of reload.
        val array = JSONArray(legacyStorageFile.readText())
        for (index in 0 until array.length()) {
            val item = array.getJSONObject(index)
            // id is required, since getString throws when the key is missing; the opt fields fall
            // back to an empty string, 0 or false.
            val id = item.getString("id")
            val title = item.optString("title")
            // Supplies platformId, messageType and originSessionId for the session.
            val ref = migrateLegacySessionIdentity(id, title)
            // A session without a messages array migrates with no messages.
            val messages = item.optJSONArray("messages") ?: JSONArray()
            persist(
                ConversationSession(
                    id = id, title = title, botId = item.optString("botId"), personaId = item.optString("personaId"),
                    providerId = item.optString("providerId"), platformId = ref.platformId, messageType = ref.messageType,
                    originSessionId = ref.originSessionId, pinned = item.optBoolean("pinned"),
                    updatedAt = item.optLong("updatedAt"),
                    messages = (0 until messages.length()).map { messages.getJSONObject(it) }.map {
                        // Attachments are not read from the file; message id and role are
                        // required, while content and timestamp default to empty and 0.
                        ConversationMessage(it.getString("id"), it.getString("role"), it.optString("content"), it.optLong("timestamp"))
                    },
                ),
            )
        }
        // Reached only after every session is persisted; an exception before this point leaves the
        // file in place, so the next reload starts the migration over.
        legacyStorageFile.delete()
        runtimeLogger.append("Legacy conversations migrated: ${array.length()}")
    }
}

/** Pinned sessions first, then the most recently updated. */
private fun List<ConversationSession>.sortedForDisplay(): List<ConversationSession> =
    sortedWith(compareByDescending<ConversationSession> { it.pinned }.thenByDescending { it.updatedAt })

/**
 * Messages are ordered by their stored sortIndex, and each one's attachments are looked up by
 * message id and ordered by their own sortIndex.
 */
private fun ConversationEntity.toSession(
    messages: List<ConversationMessageEntity>,
    attachments: Map<String, List<ConversationAttachmentEntity>>,
): ConversationSession = ConversationSession(
    id = id, title = title, botId = botId, personaId = personaId, providerId = providerId, platformId = platformId,
    messageType = messageType, originSessionId = originSessionId, maxContextMessages = maxContextMessages,
    sessionSttEnabled = sessionSttEnabled, sessionTtsEnabled = sessionTtsEnabled, pinned = pinned,
    titleCustomized = titleCustomized, updatedAt = updatedAt,
    messages = messages.sortedBy { it.sortIndex }.map { message ->
        ConversationMessage(
            message.id, message.role, message.content, message.timestamp,
            attachments[message.id].orEmpty().sortedBy { it.sortIndex }.map {
                ConversationAttachment(it.id, it.type, it.mimeType, it.fileName, it.base64Data, it.remoteUrl)
            },
        )
    },
)

/**
 * The arguments are positional, so their order must match ConversationEntity's constructor;
 * messages are stored as separate rows by persist.
 */
private fun ConversationSession.toEntity(): ConversationEntity = ConversationEntity(
    id, title, botId, personaId, providerId, platformId, messageType, originSessionId, maxContextMessages,
    sessionSttEnabled, sessionTtsEnabled, pinned, titleCustomized, updatedAt,
)
