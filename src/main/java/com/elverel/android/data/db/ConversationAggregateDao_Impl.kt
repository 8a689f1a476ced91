/*
 * Implements ConversationAggregateDao on a RoomDatabase with explicit SQL. Reads prepare a SELECT,
 * look up column positions by name, map each row into an entity and close the statement. Writes go
 * through upsert adapters, which try an INSERT and fall back to an UPDATE keyed on id. Each entity
 * has one binder that fills the INSERT placeholders in column order; the UPDATE reuses that binder
 * and adds the id for its WHERE clause. replaceConversation wraps the base class's write sequence
 * in a single transaction, and both deletes share one helper.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class ConversationAggregateDao_Impl(
  __db: RoomDatabase,
) : ConversationAggregateDao() {
  /**
   * The single database that every read, write and transaction in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an INSERT with an UPDATE on the same table; the upsert runs the insert and, when a row
   * with that id already exists, runs the update instead.
   */
  private val __upsertAdapterOfConversationEntity: EntityUpsertAdapter<ConversationEntity>

  private val __upsertAdapterOfConversationMessageEntity: EntityUpsertAdapter<ConversationMessageEntity>

  private val __upsertAdapterOfConversationAttachmentEntity: EntityUpsertAdapter<ConversationAttachmentEntity>
  init {
    this.__db = __db
    // The 14 columns listed here must keep the same order as the bind indices 1 to 14 in
    // __bindConversationEntity, because values are matched by position only.
    this.__upsertAdapterOfConversationEntity = EntityUpsertAdapter<ConversationEntity>(object : EntityInsertAdapter<ConversationEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `conversations` (`id`,`title`,`botId`,`personaId`,`providerId`,`platformId`,`messageType`,`originSessionId`,`maxContextMessages`,`sessionSttEnabled`,`sessionTtsEnabled`,`pinned`,`titleCustomized`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        __bindConversationEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
      // The SET list repeats the INSERT columns, so the shared binder fills placeholders 1 to 14
      // and only the WHERE id is left.
      protected override fun createQuery(): String = "UPDATE `conversations` SET `id` = ?,`title` = ?,`botId` = ?,`personaId` = ?,`providerId` = ?,`platformId` = ?,`messageType` = ?,`originSessionId` = ?,`maxContextMessages` = ?,`sessionSttEnabled` = ?,`sessionTtsEnabled` = ?,`pinned` = ?,`titleCustomized` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        __bindConversationEntity(statement, entity)
        // The WHERE placeholder comes after the 14 SET values; adding a column would shift it to
        // 16 and would require edits to both SQL strings and the binder.
        statement.bindText(15, entity.id)
      }
    })
    // Messages use the same pattern with six columns, so the WHERE id of the update is bound at
    // index 7.
    this.__upsertAdapterOfConversationMessageEntity = EntityUpsertAdapter<ConversationMessageEntity>(object : EntityInsertAdapter<ConversationMessageEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `conversation_messages` (`id`,`sessionId`,`role`,`content`,`timestamp`,`sortIndex`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationMessageEntity) {
        __bindConversationMessageEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationMessageEntity>() {
      protected override fun createQuery(): String = "UPDATE `conversation_messages` SET `id` = ?,`sessionId` = ?,`role` = ?,`content` = ?,`timestamp` = ?,`sortIndex` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationMessageEntity) {
        __bindConversationMessageEntity(statement, entity)
        statement.bindText(7, entity.id)
      }
    })
    // Attachments have eight columns, so their WHERE id is bound at index 9.
    this.__upsertAdapterOfConversationAttachmentEntity = EntityUpsertAdapter<ConversationAttachmentEntity>(object : EntityInsertAdapter<ConversationAttachmentEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `conversation_attachments` (`id`,`messageId`,`type`,`mimeType`,`fileName`,`base64Data`,`remoteUrl`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationAttachmentEntity) {
        __bindConversationAttachmentEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ConversationAttachmentEntity>() {
      protected override fun createQuery(): String = "UPDATE `conversation_attachments` SET `id` = ?,`messageId` = ?,`type` = ?,`mimeType` = ?,`fileName` = ?,`base64Data` = ?,`remoteUrl` = ?,`sortIndex` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationAttachmentEntity) {
        __bindConversationAttachmentEntity(statement, entity)
        statement.bindText(9, entity.id)
      }
    })
  }

  /**
   * Fills placeholders 1 to 14 in the column order of both conversation statements; Int values are
   * widened to Long, and each Boolean is stored as 1 or 0.
   */
  private fun __bindConversationEntity(statement: SQLiteStatement, entity: ConversationEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.title)
    statement.bindText(3, entity.botId)
    statement.bindText(4, entity.personaId)
    statement.bindText(5, entity.providerId)
    statement.bindText(6, entity.platformId)
    statement.bindText(7, entity.messageType)
    statement.bindText(8, entity.originSessionId)
    statement.bindLong(9, entity.maxContextMessages.toLong())
    // true is stored as 1 and false as 0; listConversations reads any nonzero value back as true.
    statement.bindLong(10, (if (entity.sessionSttEnabled) 1 else 0).toLong())
    statement.bindLong(11, (if (entity.sessionTtsEnabled) 1 else 0).toLong())
    statement.bindLong(12, (if (entity.pinned) 1 else 0).toLong())
    statement.bindLong(13, (if (entity.titleCustomized) 1 else 0).toLong())
    statement.bindLong(14, entity.updatedAt)
  }

  /**
   * Fills placeholders 1 to 6 for both message statements, in the column order of their SQL.
   */
  private fun __bindConversationMessageEntity(statement: SQLiteStatement, entity: ConversationMessageEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.sessionId)
    statement.bindText(3, entity.role)
    statement.bindText(4, entity.content)
    statement.bindLong(5, entity.timestamp)
    statement.bindLong(6, entity.sortIndex.toLong())
  }

  /**
   * Fills placeholders 1 to 8 for both attachment statements; each text field, base64Data
   * included, is bound as one string.
   */
  private fun __bindConversationAttachmentEntity(statement: SQLiteStatement, entity: ConversationAttachmentEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.messageId)
    statement.bindText(3, entity.type)
    statement.bindText(4, entity.mimeType)
    statement.bindText(5, entity.fileName)
    statement.bindText(6, entity.base64Data)
    statement.bindText(7, entity.remoteUrl)
    statement.bindLong(8, entity.sortIndex.toLong())
  }

  /**
   * Runs the base class's steps inside one transaction, so the conversation upsert, the message
   * delete and the two inserts commit together or not at all.
   */
  public override suspend fun replaceConversation(
    conversation: ConversationEntity,
    messages: List<ConversationMessageEntity>,
    attachments: List<ConversationAttachmentEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@ConversationAggregateDao_Impl.replaceConversation(conversation, messages, attachments)
  }

  /**
   * Opens a writable connection inside a transaction, so the whole list is written or none of it;
   * within replaceConversation this runs inside that outer transaction.
   */
  protected override suspend fun upsertConversations(entities: List<ConversationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationEntity.upsert(_connection, entities)
  }

  protected override suspend fun upsertMessages(entities: List<ConversationMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationMessageEntity.upsert(_connection, entities)
  }

  protected override suspend fun upsertAttachments(entities: List<ConversationAttachmentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConversationAttachmentEntity.upsert(_connection, entities)
  }

  /**
   * Read-only and without a transaction, because a single SELECT needs neither. Ordering by rowid
   * keeps the order rows were first inserted, and an upsert that updates a conversation keeps its
   * rowid and therefore its place.
   */
  public override suspend fun listConversations(): List<ConversationEntity> {
    val _sql: String = "SELECT * FROM conversations ORDER BY rowid ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name once, before any row is read, so a missing column throws
        // before any row is mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBotId: Int = getColumnIndexOrThrow(_stmt, "botId")
        val _columnIndexOfPersonaId: Int = getColumnIndexOrThrow(_stmt, "personaId")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfPlatformId: Int = getColumnIndexOrThrow(_stmt, "platformId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfOriginSessionId: Int = getColumnIndexOrThrow(_stmt, "originSessionId")
        val _columnIndexOfMaxContextMessages: Int = getColumnIndexOrThrow(_stmt, "maxContextMessages")
        val _columnIndexOfSessionSttEnabled: Int = getColumnIndexOrThrow(_stmt, "sessionSttEnabled")
        val _columnIndexOfSessionTtsEnabled: Int = getColumnIndexOrThrow(_stmt, "sessionTtsEnabled")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfTitleCustomized: Int = getColumnIndexOrThrow(_stmt, "titleCustomized")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // step returns true once per row and false at the end, so an empty table yields an empty
        // list.
        val _result: MutableList<ConversationEntity> = mutableListOf()
        while (_stmt.step()) {
          // Arguments are positional and must follow the order of ConversationEntity's
          // constructor; each flag column reads as true when its stored value is nonzero.
          _result.add(ConversationEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfTitle),
            _stmt.getText(_columnIndexOfBotId),
            _stmt.getText(_columnIndexOfPersonaId),
            _stmt.getText(_columnIndexOfProviderId),
            _stmt.getText(_columnIndexOfPlatformId),
            _stmt.getText(_columnIndexOfMessageType),
            _stmt.getText(_columnIndexOfOriginSessionId),
            _stmt.getLong(_columnIndexOfMaxContextMessages).toInt(),
            _stmt.getLong(_columnIndexOfSessionSttEnabled).toInt() != 0,
            _stmt.getLong(_columnIndexOfSessionTtsEnabled).toInt() != 0,
            _stmt.getLong(_columnIndexOfPinned).toInt() != 0,
            _stmt.getLong(_columnIndexOfTitleCustomized).toInt() != 0,
            _stmt.getLong(_columnIndexOfUpdatedAt),
          ))
        }
        // The list is the result of the block, and performSuspending returns it to the caller.
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a row read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Sorting by sessionId first puts the messages of each conversation together; for sessions "a"
   * and "b", all of a's rows come first, in sortIndex order.
   */
  public override suspend fun listMessages(): List<ConversationMessageEntity> {
    val _sql: String = "SELECT * FROM conversation_messages ORDER BY sessionId ASC, sortIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<ConversationMessageEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(ConversationMessageEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfSessionId),
            _stmt.getText(_columnIndexOfRole),
            _stmt.getText(_columnIndexOfContent),
            _stmt.getLong(_columnIndexOfTimestamp),
            _stmt.getLong(_columnIndexOfSortIndex).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Attachments come back grouped by messageId and ordered by sortIndex within each message.
   */
  public override suspend fun listAttachments(): List<ConversationAttachmentEntity> {
    val _sql: String = "SELECT * FROM conversation_attachments ORDER BY messageId ASC, sortIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
        val _columnIndexOfBase64Data: Int = getColumnIndexOrThrow(_stmt, "base64Data")
        val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_stmt, "remoteUrl")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<ConversationAttachmentEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(ConversationAttachmentEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfMessageId),
            _stmt.getText(_columnIndexOfType),
            _stmt.getText(_columnIndexOfMimeType),
            _stmt.getText(_columnIndexOfFileName),
            _stmt.getText(_columnIndexOfBase64Data),
            _stmt.getText(_columnIndexOfRemoteUrl),
            _stmt.getLong(_columnIndexOfSortIndex).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only the conversations row with this id; if no row matches, nothing changes and no
   * error is raised.
   */
  public override suspend fun deleteConversation(id: String): Unit = __deleteBySessionId("DELETE FROM conversations WHERE id = ?", id)

  /**
   * Clears every message of one conversation, so that replaceConversation can insert the new list
   * without leftover rows.
   */
  protected override suspend fun deleteMessages(sessionId: String): Unit = __deleteBySessionId("DELETE FROM conversation_messages WHERE sessionId = ?", sessionId)

  /**
   * Runs a one-parameter DELETE on a writable connection inside a transaction; the caller supplies
   * the SQL, and its only placeholder receives id.
   */
  private suspend fun __deleteBySessionId(_sql: String, id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // One step executes the DELETE; the count of removed rows is not read, so the method returns
      // Unit whether or not anything matched.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every field is a String, Int, Long or Boolean, bound and read directly with no
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
