/*
 * Implements SavedQqAccountDao on a RoomDatabase by preparing SQL, binding parameters and mapping
 * columns by hand. Writes go through performSuspending inside a transaction. listAccounts reads
 * once, while observeAccounts wraps the same query in a Flow that reruns whenever
 * saved_qq_accounts changes. The upsert adapter built in init is the only state besides the
 * database.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class SavedQqAccountDao_Impl(
  __db: RoomDatabase,
) : SavedQqAccountDao {
  private val __db: RoomDatabase

  /**
   * Pairs an INSERT with an UPDATE keyed on uin; upsert tries the insert first and falls back to
   * the update when the uin already exists.
   */
  private val __upsertAdapterOfSavedQqAccountEntity: EntityUpsertAdapter<SavedQqAccountEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfSavedQqAccountEntity = EntityUpsertAdapter<SavedQqAccountEntity>(object : EntityInsertAdapter<SavedQqAccountEntity>() {
      // The placeholder order must match the bind indexes below: 1 uin, 2 nickName, 3 avatarUrl, 4
      // sortIndex, 5 updatedAt.
      protected override fun createQuery(): String = "INSERT INTO `saved_qq_accounts` (`uin`,`nickName`,`avatarUrl`,`sortIndex`,`updatedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SavedQqAccountEntity) {
        statement.bindText(1, entity.uin)
        statement.bindText(2, entity.nickName)
        statement.bindText(3, entity.avatarUrl)
        statement.bindLong(4, entity.sortIndex.toLong())
        statement.bindLong(5, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<SavedQqAccountEntity>() {
      protected override fun createQuery(): String = "UPDATE `saved_qq_accounts` SET `uin` = ?,`nickName` = ?,`avatarUrl` = ?,`sortIndex` = ?,`updatedAt` = ? WHERE `uin` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SavedQqAccountEntity) {
        statement.bindText(1, entity.uin)
        statement.bindText(2, entity.nickName)
        statement.bindText(3, entity.avatarUrl)
        statement.bindLong(4, entity.sortIndex.toLong())
        statement.bindLong(5, entity.updatedAt)
        // The sixth placeholder is the WHERE key; it equals the SET value, so an update never
        // changes a row's uin.
        statement.bindText(6, entity.uin)
      }
    })
  }

  /**
   * The call is a write run in one transaction, so a failure leaves none of the list applied. A
   * later entry with the same uin overwrites an earlier one.
   */
  public override suspend fun upsertAll(entities: List<SavedQqAccountEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSavedQqAccountEntity.upsert(_connection, entities)
  }

  public override fun observeAccounts(): Flow<List<SavedQqAccountEntity>> {
    val _sql: String = "SELECT * FROM saved_qq_accounts ORDER BY sortIndex ASC, updatedAt ASC"
    // Emits a fresh list each time Room marks saved_qq_accounts changed; false means the query
    // runs outside a transaction.
    return createFlow(__db, false, arrayOf("saved_qq_accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name once per run and throw if missing, so the mapping doesn't
        // depend on SELECT * column order.
        val _columnIndexOfUin: Int = getColumnIndexOrThrow(_stmt, "uin")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "nickName")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SavedQqAccountEntity> = mutableListOf()
        // step() returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: SavedQqAccountEntity
          val _tmpUin: String
          _tmpUin = _stmt.getText(_columnIndexOfUin)
          val _tmpNickName: String
          _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpSortIndex: Int
          // SQLite returns integers as Long, so sortIndex is narrowed back to the Int it was bound
          // from.
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SavedQqAccountEntity(_tmpUin,_tmpNickName,_tmpAvatarUrl,_tmpSortIndex,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun listAccounts(): List<SavedQqAccountEntity> {
    val _sql: String = "SELECT * FROM saved_qq_accounts ORDER BY sortIndex ASC, updatedAt ASC"
    // The read is read-only, with no transaction, and returns one snapshot. Rows (a, 0, 200), (b,
    // 0, 100) and (c, 1, 50) come back as b, a, c.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUin: Int = getColumnIndexOrThrow(_stmt, "uin")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "nickName")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SavedQqAccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SavedQqAccountEntity
          val _tmpUin: String
          _tmpUin = _stmt.getText(_columnIndexOfUin)
          val _tmpNickName: String
          _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SavedQqAccountEntity(_tmpUin,_tmpNickName,_tmpAvatarUrl,_tmpSortIndex,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IN list is built per call because its length follows uins: three uins give NOT IN (?,?,?).
   * An empty list adds no placeholders, and SQLite treats NOT IN () as true for every row, so the
   * table is emptied.
   */
  public override suspend fun deleteMissing(uins: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM saved_qq_accounts WHERE uin NOT IN (")
    val _inputSize: Int = uins.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters are 1-based, so the first uin fills the first placeholder.
        var _argIndex: Int = 1
        for (_item: String in uins) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in a write transaction, which also makes observeAccounts emit an empty list.
   */
  public override suspend fun clearAll() {
    val _sql: String = "DELETE FROM saved_qq_accounts"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column is a String, Int or Long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
