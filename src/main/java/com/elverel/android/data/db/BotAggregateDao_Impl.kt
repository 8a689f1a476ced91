/*
 * Implements BotAggregateDao on Room's connection API. replaceAll runs the parent's
 * delete-then-upsert sequence in one transaction. Each upsert uses an adapter that inserts and, on
 * a key conflict, updates the row. listBotAggregates steps the bots query twice. The first pass
 * collects every bot id into two maps, the child tables are then queried for those ids, and the
 * second pass builds each BotAggregate from its row and the lists filled for its id.
 * executeWithIdList and readChildRows build the IN clauses for the id lists.
 */
package com.elverel.android.data.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class BotAggregateDao_Impl(
  __db: RoomDatabase,
) : BotAggregateDao() {
  private val __db: RoomDatabase

  /**
   * Each adapter pairs an INSERT with an UPDATE matched on that table's key columns.
   */
  private val __upsertAdapterOfBotEntity: EntityUpsertAdapter<BotEntity>

  private val __upsertAdapterOfBotBoundQqUinEntity: EntityUpsertAdapter<BotBoundQqUinEntity>

  private val __upsertAdapterOfBotTriggerWordEntity: EntityUpsertAdapter<BotTriggerWordEntity>
  init {
    this.__db = __db
    // Both bots statements bind indexes 1 to 14 through __bindBotEntity. The UPDATE binds the id
    // again at 15 for its WHERE.
    this.__upsertAdapterOfBotEntity = EntityUpsertAdapter<BotEntity>(object : EntityInsertAdapter<BotEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `bots` (`id`,`platformName`,`displayName`,`tag`,`accountHint`,`autoReplyEnabled`,`persistConversationLocally`,`bridgeMode`,`bridgeEndpoint`,`defaultProviderId`,`defaultPersonaId`,`configProfileId`,`status`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BotEntity) {
        __bindBotEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<BotEntity>() {
      protected override fun createQuery(): String = "UPDATE `bots` SET `id` = ?,`platformName` = ?,`displayName` = ?,`tag` = ?,`accountHint` = ?,`autoReplyEnabled` = ?,`persistConversationLocally` = ?,`bridgeMode` = ?,`bridgeEndpoint` = ?,`defaultProviderId` = ?,`defaultPersonaId` = ?,`configProfileId` = ?,`status` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BotEntity) {
        __bindBotEntity(statement, entity)
        statement.bindText(15, entity.id)
      }
    })
    // Uin rows are identified by botId and uin together, so the same uin under two bots makes two
    // rows. An update rewrites both key columns with their own values, so in effect only sortIndex
    // changes.
    this.__upsertAdapterOfBotBoundQqUinEntity = EntityUpsertAdapter<BotBoundQqUinEntity>(object : EntityInsertAdapter<BotBoundQqUinEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `bot_bound_qq_uins` (`botId`,`uin`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BotBoundQqUinEntity) {
        statement.bindText(1, entity.botId)
        statement.bindText(2, entity.uin)
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<BotBoundQqUinEntity>() {
      protected override fun createQuery(): String = "UPDATE `bot_bound_qq_uins` SET `botId` = ?,`uin` = ?,`sortIndex` = ? WHERE `botId` = ? AND `uin` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BotBoundQqUinEntity) {
        statement.bindText(1, entity.botId)
        statement.bindText(2, entity.uin)
        statement.bindLong(3, entity.sortIndex.toLong())
        statement.bindText(4, entity.botId)
        statement.bindText(5, entity.uin)
      }
    })
    // Trigger words have the same shape, identified by botId and word together.
    this.__upsertAdapterOfBotTriggerWordEntity = EntityUpsertAdapter<BotTriggerWordEntity>(object : EntityInsertAdapter<BotTriggerWordEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `bot_trigger_words` (`botId`,`word`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BotTriggerWordEntity) {
        statement.bindText(1, entity.botId)
        statement.bindText(2, entity.word)
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<BotTriggerWordEntity>() {
      protected override fun createQuery(): String = "UPDATE `bot_trigger_words` SET `botId` = ?,`word` = ?,`sortIndex` = ? WHERE `botId` = ? AND `word` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: BotTriggerWordEntity) {
        statement.bindText(1, entity.botId)
        statement.bindText(2, entity.word)
        statement.bindLong(3, entity.sortIndex.toLong())
        statement.bindText(4, entity.botId)
        statement.bindText(5, entity.word)
      }
    })
  }

  /**
   * Binds the 14 bots columns in the INSERT's column order. The two booleans are stored as 1 or 0.
   */
  private fun __bindBotEntity(statement: SQLiteStatement, entity: BotEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.platformName)
    statement.bindText(3, entity.displayName)
    statement.bindText(4, entity.tag)
    statement.bindText(5, entity.accountHint)
    statement.bindLong(6, (if (entity.autoReplyEnabled) 1 else 0).toLong())
    statement.bindLong(7, (if (entity.persistConversationLocally) 1 else 0).toLong())
    statement.bindText(8, entity.bridgeMode)
    statement.bindText(9, entity.bridgeEndpoint)
    statement.bindText(10, entity.defaultProviderId)
    statement.bindText(11, entity.defaultPersonaId)
    statement.bindText(12, entity.configProfileId)
    statement.bindText(13, entity.status)
    statement.bindLong(14, entity.updatedAt)
  }

  /**
   * All deletes and upserts in the parent replaceAll run in one transaction, so a failure partway
   * rolls back and the stored bots stay as they were.
   */
  public override suspend fun replaceAll(writeModels: List<BotWriteModel>): Unit = performInTransactionSuspending(__db) {
    super@BotAggregateDao_Impl.replaceAll(writeModels)
  }

  /**
   * The upserts are called with read-only false and in-transaction true, like every write here.
   */
  protected override suspend fun upsertBots(entities: List<BotEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfBotEntity.upsert(_connection, entities)
  }

  protected override suspend fun upsertBoundQqUins(entities: List<BotBoundQqUinEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfBotBoundQqUinEntity.upsert(_connection, entities)
  }

  protected override suspend fun upsertTriggerWords(entities: List<BotTriggerWordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfBotTriggerWordEntity.upsert(_connection, entities)
  }

  /**
   * Rows come ordered by rowid. A bot updated in place keeps its position, and a newly inserted
   * bot normally sorts last.
   */
  public override suspend fun listBotAggregates(): List<BotAggregate> {
    val _sql: String = "SELECT * FROM bots ORDER BY rowid ASC"
    // The call is read-only and in a transaction, so both passes and the child queries see the
    // same data.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column index is looked up by name once. getColumnIndexOrThrow fails if SELECT *
        // does not return that column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlatformName: Int = getColumnIndexOrThrow(_stmt, "platformName")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfAccountHint: Int = getColumnIndexOrThrow(_stmt, "accountHint")
        val _columnIndexOfAutoReplyEnabled: Int = getColumnIndexOrThrow(_stmt, "autoReplyEnabled")
        val _columnIndexOfPersistConversationLocally: Int = getColumnIndexOrThrow(_stmt, "persistConversationLocally")
        val _columnIndexOfBridgeMode: Int = getColumnIndexOrThrow(_stmt, "bridgeMode")
        val _columnIndexOfBridgeEndpoint: Int = getColumnIndexOrThrow(_stmt, "bridgeEndpoint")
        val _columnIndexOfDefaultProviderId: Int = getColumnIndexOrThrow(_stmt, "defaultProviderId")
        val _columnIndexOfDefaultPersonaId: Int = getColumnIndexOrThrow(_stmt, "defaultPersonaId")
        val _columnIndexOfConfigProfileId: Int = getColumnIndexOrThrow(_stmt, "configProfileId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Both maps are keyed by bot id. The containsKey checks below keep exactly one list per
        // id.
        val _collectionBoundQqUins: ArrayMap<String, MutableList<BotBoundQqUinEntity>> = ArrayMap<String, MutableList<BotBoundQqUinEntity>>()
        val _collectionTriggerWords: ArrayMap<String, MutableList<BotTriggerWordEntity>> = ArrayMap<String, MutableList<BotTriggerWordEntity>>()
        // The first pass only registers ids. Bots b1 and b2 give {b1=[], b2=[]} in each map.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionBoundQqUins.containsKey(_tmpKey)) {
            _collectionBoundQqUins.put(_tmpKey, mutableListOf<BotBoundQqUinEntity>())
          }
          if (!_collectionTriggerWords.containsKey(_tmpKey)) {
            _collectionTriggerWords.put(_tmpKey, mutableListOf<BotTriggerWordEntity>())
          }
        }
        // reset rewinds the same statement so the bots rows can be stepped again for the second
        // pass.
        _stmt.reset()
        // Child rows are loaded into the maps before any aggregate is built, so each BotAggregate
        // gets lists that are already filled.
        __fetchRelationshipbotBoundQqUinsAscomElverelAndroidDataDbBotBoundQqUinEntity(_connection, _collectionBoundQqUins)
        __fetchRelationshipbotTriggerWordsAscomElverelAndroidDataDbBotTriggerWordEntity(_connection, _collectionTriggerWords)
        val _result: MutableList<BotAggregate> = mutableListOf<BotAggregate>()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          // Boolean columns are read back as true when nonzero, the reverse of the 1/0 that
          // __bindBotEntity writes.
          val _tmpBot: BotEntity = BotEntity(
            _tmpId,
            _stmt.getText(_columnIndexOfPlatformName),
            _stmt.getText(_columnIndexOfDisplayName),
            _stmt.getText(_columnIndexOfTag),
            _stmt.getText(_columnIndexOfAccountHint),
            _stmt.getLong(_columnIndexOfAutoReplyEnabled).toInt() != 0,
            _stmt.getLong(_columnIndexOfPersistConversationLocally).toInt() != 0,
            _stmt.getText(_columnIndexOfBridgeMode),
            _stmt.getText(_columnIndexOfBridgeEndpoint),
            _stmt.getText(_columnIndexOfDefaultProviderId),
            _stmt.getText(_columnIndexOfDefaultPersonaId),
            _stmt.getText(_columnIndexOfConfigProfileId),
            _stmt.getText(_columnIndexOfStatus),
            _stmt.getLong(_columnIndexOfUpdatedAt),
          )
          // getValue cannot miss, because the first pass registered every id. The lists passed
          // here are the same objects the fetches filled.
          _result.add(BotAggregate(_tmpBot, _collectionBoundQqUins.getValue(_tmpId), _collectionTriggerWords.getValue(_tmpId)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes bots whose ids are not listed. replaceAll calls it only with a non-empty list, since
   * it uses clearBots when the list is empty.
   */
  protected override suspend fun deleteMissingBots(ids: List<String>): Unit = __db.executeWithIdList("DELETE FROM bots WHERE id NOT IN (", ids)

  /**
   * replaceAll uses this when writeModels is empty, and it removes every bots row.
   */
  protected override suspend fun clearBots() {
    val _sql: String = "DELETE FROM bots"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all uins of the listed bots, so the new set is written with no leftover rows from the
   * old one.
   */
  protected override suspend fun deleteBoundQqUins(botIds: List<String>): Unit = __db.executeWithIdList("DELETE FROM bot_bound_qq_uins WHERE botId IN (", botIds)

  /**
   * Likewise clears the listed bots' trigger words before they are upserted again.
   */
  protected override suspend fun deleteTriggerWords(botIds: List<String>): Unit = __db.executeWithIdList("DELETE FROM bot_trigger_words WHERE botId IN (", botIds)

  /**
   * Fills each bot id's list with its uin rows. Above 999 keys, recursiveFetchArrayMap splits the
   * map into batches of at most 999 and calls this again for each batch. This keeps the IN list
   * within SQLite's bound-parameter limit, so 1500 bots take two queries.
   */
  private fun __fetchRelationshipbotBoundQqUinsAscomElverelAndroidDataDbBotBoundQqUinEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<BotBoundQqUinEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipbotBoundQqUinsAscomElverelAndroidDataDbBotBoundQqUinEntity(_connection, _tmpMap)
      }
      return
    }
    // Each row is added to the list of its botId in column 0. A botId that is not a key is skipped
    // by the safe call.
    _connection.readChildRows("SELECT `botId`,`uin`,`sortIndex` FROM `bot_bound_qq_uins` WHERE `botId` IN (", _map.keys) { _stmt ->
      _map[_stmt.getText(0)]?.add(BotBoundQqUinEntity(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2).toInt()))
    }
  }

  /**
   * Uses the same batching and fill as the uin fetch, for trigger words.
   */
  private fun __fetchRelationshipbotTriggerWordsAscomElverelAndroidDataDbBotTriggerWordEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<BotTriggerWordEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipbotTriggerWordsAscomElverelAndroidDataDbBotTriggerWordEntity(_connection, _tmpMap)
      }
      return
    }
    _connection.readChildRows("SELECT `botId`,`word`,`sortIndex` FROM `bot_trigger_words` WHERE `botId` IN (", _map.keys) { _stmt ->
      _map[_stmt.getText(0)]?.add(BotTriggerWordEntity(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2).toInt()))
    }
  }

  public companion object {
    /**
     * No converters are needed, since every column maps to text, a long or a 1/0 boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
