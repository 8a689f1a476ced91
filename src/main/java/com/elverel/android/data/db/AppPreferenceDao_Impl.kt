/*
 * Implements AppPreferenceDao on Room's SQLite connection API. upsert goes through an
 * EntityUpsertAdapter that tries an INSERT and, when the key already exists, runs an UPDATE
 * matched on key. getValue runs a one-parameter SELECT in a read-only call. Both go through
 * performSuspending, which supplies the connection, and each prepared statement is closed in
 * finally.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class AppPreferenceDao_Impl(
  __db: RoomDatabase,
) : AppPreferenceDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfAppPreferenceEntity: EntityUpsertAdapter<AppPreferenceEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAppPreferenceEntity = EntityUpsertAdapter<AppPreferenceEntity>(object : EntityInsertAdapter<AppPreferenceEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `app_preferences` (`key`,`value`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppPreferenceEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
        statement.bindLong(3, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<AppPreferenceEntity>() {
      // key is bound again at index 4 for the WHERE, so the existing row with that key gets its
      // value and updatedAt replaced.
      protected override fun createQuery(): String = "UPDATE `app_preferences` SET `key` = ?,`value` = ?,`updatedAt` = ? WHERE `key` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppPreferenceEntity) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
        statement.bindLong(3, entity.updatedAt)
        statement.bindText(4, entity.key)
      }
    })
  }

  /**
   * performSuspending is called with read-only false and in-transaction true, because this is a
   * write.
   */
  public override suspend fun upsert(entity: AppPreferenceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAppPreferenceEntity.upsert(_connection, entity)
  }

  public override suspend fun getValue(key: String): String? {
    val _sql: String = "SELECT value FROM app_preferences WHERE `key` = ?"
    // Read-only and outside a transaction. A missing row and a NULL value both come back as null.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is stored as text or a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
