/*
 * Implements the snapshot DAO on Room's SQLite connection API. A single insert adapter, built in
 * init, binds entity fields to an INSERT OR REPLACE statement, and upsert reuses it. get and
 * delete each prepare their own statement inside performSuspending, bind the plugin id, step it
 * and close it in a finally block. get runs as a read-only call, while upsert and delete run as
 * writes inside a transaction.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "SuspiciousIndentation")
class PluginConfigSnapshotDao_Impl(
    private val __db: RoomDatabase
) : PluginConfigSnapshotDao {
  /**
   * Holds the insert SQL and its binding logic, and is assigned once in init.
   */
  private val __insertAdapterOfPluginConfigSnapshotEntity: EntityInsertAdapter<PluginConfigSnapshotEntity>

  init {
    this.__insertAdapterOfPluginConfigSnapshotEntity = object :
        EntityInsertAdapter<PluginConfigSnapshotEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `plugin_config_snapshots` (`pluginId`,`coreConfigJson`,`extensionConfigJson`,`updatedAt`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: PluginConfigSnapshotEntity) {
        // Parameter indices are 1-based and follow the column order in createQuery, so swapping
        // them would store values in the wrong columns.
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.coreConfigJson)
        statement.bindText(3, entity.extensionConfigJson)
        statement.bindLong(4, entity.updatedAt)
      }
    }
  }

  /**
   * The flags mean a write (not read-only) inside a transaction, the same as delete.
   */
  public override suspend fun upsert(entity: PluginConfigSnapshotEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPluginConfigSnapshotEntity.insert(_connection, entity)
  }

  public override suspend fun get(pluginId: String): PluginConfigSnapshotEntity? {
    val _sql: String = "SELECT * FROM plugin_config_snapshots WHERE pluginId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pluginId)
        // Columns are looked up by name because SELECT * does not fix their order; a missing
        // column throws instead of reading the wrong one.
        val _columnIndexOfPluginId: Int = getColumnIndexOrThrow(_stmt, "pluginId")
        val _columnIndexOfCoreConfigJson: Int = getColumnIndexOrThrow(_stmt, "coreConfigJson")
        val _columnIndexOfExtensionConfigJson: Int =
            getColumnIndexOrThrow(_stmt, "extensionConfigJson")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: PluginConfigSnapshotEntity?
        if (_stmt.step()) {
          val _tmpPluginId: String
          _tmpPluginId = _stmt.getText(_columnIndexOfPluginId)
          val _tmpCoreConfigJson: String
          _tmpCoreConfigJson = _stmt.getText(_columnIndexOfCoreConfigJson)
          val _tmpExtensionConfigJson: String
          _tmpExtensionConfigJson = _stmt.getText(_columnIndexOfExtensionConfigJson)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              PluginConfigSnapshotEntity(_tmpPluginId,_tmpCoreConfigJson,_tmpExtensionConfigJson,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(pluginId: String): Unit {
    val _sql: String = "DELETE FROM plugin_config_snapshots WHERE pluginId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pluginId)
        // A delete returns no rows, so one step runs it; an absent id simply changes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are listed because every column is text or a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
