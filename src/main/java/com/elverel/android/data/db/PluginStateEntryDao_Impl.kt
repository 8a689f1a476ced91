/*
 * Implements the plugin state DAO against a RoomDatabase by preparing SQL statements, binding
 * arguments by position and mapping result rows into entities. Every method runs inside
 * performSuspending: reads are marked read-only, and writes run in a transaction. Each method
 * closes its statement in a finally block. upsert goes through an insert adapter that is built
 * once in init. The other methods prepare their own SQL text, which repeats the query on the
 * matching interface method.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint")
class PluginStateEntryDao_Impl(
    __db: RoomDatabase,
) : PluginStateEntryDao {
    private val __db: RoomDatabase

    /**
     * This adapter is built once in init and reused by every upsert. It pairs the INSERT OR
     * REPLACE text with the binding of all six columns.
     */
    private val __insertAdapterOfPluginStateEntryEntity: EntityInsertAdapter<PluginStateEntryEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfPluginStateEntryEntity =
            object : EntityInsertAdapter<PluginStateEntryEntity>() {
                // OR REPLACE means that a row with the same pluginId, scopeKind, scopeId and key
                // is removed and the new row inserted, so valueJson and updatedAt are both
                // overwritten.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `plugin_state_entries` (`pluginId`,`scopeKind`,`scopeId`,`key`,`valueJson`,`updatedAt`) VALUES (?,?,?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: PluginStateEntryEntity,
                ) {
                    // Positions 1 to 6 follow the column list in createQuery. Reordering one
                    // without the other would store values in the wrong columns.
                    statement.bindText(1, entity.pluginId)
                    statement.bindText(2, entity.scopeKind)
                    statement.bindText(3, entity.scopeId)
                    statement.bindText(4, entity.key)
                    statement.bindText(5, entity.valueJson)
                    statement.bindLong(6, entity.updatedAt)
                }
            }
    }

    /**
     * The flags passed to performSuspending are read-only false and in-transaction true, so the
     * write runs inside a transaction.
     */
    override suspend fun upsert(entity: PluginStateEntryEntity) =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfPluginStateEntryEntity.insert(_connection, entity)
        }

    override suspend fun get(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        key: String,
    ): PluginStateEntryEntity? {
        val _sql: String =
            """
            |
            |        SELECT * FROM plugin_state_entries
            |        WHERE pluginId = ? AND scopeKind = ? AND scopeId = ? AND `key` = ?
            |        
            """.trimMargin()
        // The flags are read-only true and in-transaction false, which are the settings every
        // query method here uses.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, pluginId)
                _argIndex = 2
                _stmt.bindText(_argIndex, scopeKind)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeId)
                _argIndex = 4
                _stmt.bindText(_argIndex, key)
                // Columns are looked up by name because the query uses SELECT *, so the table's
                // column order does not matter. A missing column throws instead of reading the
                // wrong one.
                val _columnIndexOfPluginId: Int = getColumnIndexOrThrow(_stmt, "pluginId")
                val _columnIndexOfScopeKind: Int = getColumnIndexOrThrow(_stmt, "scopeKind")
                val _columnIndexOfScopeId: Int = getColumnIndexOrThrow(_stmt, "scopeId")
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
                val _columnIndexOfValueJson: Int = getColumnIndexOrThrow(_stmt, "valueJson")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _result: PluginStateEntryEntity?
                if (_stmt.step()) {
                    val _tmpPluginId: String
                    _tmpPluginId = _stmt.getText(_columnIndexOfPluginId)
                    val _tmpScopeKind: String
                    _tmpScopeKind = _stmt.getText(_columnIndexOfScopeKind)
                    val _tmpScopeId: String
                    _tmpScopeId = _stmt.getText(_columnIndexOfScopeId)
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    val _tmpValueJson: String
                    _tmpValueJson = _stmt.getText(_columnIndexOfValueJson)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    _result =
                        PluginStateEntryEntity(
                            pluginId = _tmpPluginId,
                            scopeKind = _tmpScopeKind,
                            scopeId = _tmpScopeId,
                            key = _tmpKey,
                            valueJson = _tmpValueJson,
                            updatedAt = _tmpUpdatedAt,
                        )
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

    override suspend fun listKeys(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        escapedPrefix: String,
    ): List<String> {
        // The prefix appears twice in the SQL, so it is bound at positions 4 and 5. With an empty
        // escapedPrefix the first test is true and all keys in the scope are returned. With a\_
        // the pattern becomes a\_%, which matches a_x but not abx. SQLite's LIKE ignores ASCII
        // case by default.
        val _sql: String =
            """
            |
            |        SELECT `key` FROM plugin_state_entries
            |        WHERE pluginId = ? AND scopeKind = ? AND scopeId = ?
            |          AND (? = '' OR `key` LIKE ? || '%' ESCAPE '\')
            |        ORDER BY `key` ASC
            |        
            """.trimMargin()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, pluginId)
                _argIndex = 2
                _stmt.bindText(_argIndex, scopeKind)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeId)
                _argIndex = 4
                _stmt.bindText(_argIndex, escapedPrefix)
                _argIndex = 5
                _stmt.bindText(_argIndex, escapedPrefix)
                val _result: MutableList<String> = mutableListOf()
                // The loop runs until step returns false, reading column 0, the only column
                // selected. Order comes from ORDER BY key, and an empty scope yields an empty
                // list.
                while (_stmt.step()) {
                    val _item: String
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun delete(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        key: String,
    ) {
        val _sql: String =
            """
            |
            |        DELETE FROM plugin_state_entries
            |        WHERE pluginId = ? AND scopeKind = ? AND scopeId = ? AND `key` = ?
            |        
            """.trimMargin()
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, pluginId)
                _argIndex = 2
                _stmt.bindText(_argIndex, scopeKind)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeId)
                _argIndex = 4
                _stmt.bindText(_argIndex, key)
                // A single step runs the DELETE. No row count is returned, so deleting an absent
                // key changes nothing and reports nothing.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun clearScope(
        pluginId: String,
        scopeKind: String,
        scopeId: String,
        escapedPrefix: String,
    ) {
        // This binds the prefix into two slots, as listKeys does. An empty escapedPrefix removes
        // every key in the scope.
        val _sql: String =
            """
            |
            |        DELETE FROM plugin_state_entries
            |        WHERE pluginId = ? AND scopeKind = ? AND scopeId = ?
            |          AND (? = '' OR `key` LIKE ? || '%' ESCAPE '\')
            |        
            """.trimMargin()
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, pluginId)
                _argIndex = 2
                _stmt.bindText(_argIndex, scopeKind)
                _argIndex = 3
                _stmt.bindText(_argIndex, scopeId)
                _argIndex = 4
                _stmt.bindText(_argIndex, escapedPrefix)
                _argIndex = 5
                _stmt.bindText(_argIndex, escapedPrefix)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteByPluginId(pluginId: String) {
        // The match is on pluginId alone, so rows in every scope kind and scope id of that plugin
        // are deleted.
        val _sql: String = "DELETE FROM plugin_state_entries WHERE pluginId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, pluginId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * Returns an empty list because the entity's fields are only String and Long values, which
         * bind directly to text and integer columns.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
