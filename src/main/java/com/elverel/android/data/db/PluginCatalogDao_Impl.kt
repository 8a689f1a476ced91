/*
 * Implements PluginCatalogDao on SQLiteConnection: the three reads share __query, which steps a
 * prepared statement and maps each row with a per-table lambda, and the writes use adapters built
 * once in init. replaceCatalog runs in one write transaction that upserts the source, deletes its
 * versions and entries, then inserts the new entries and versions, so a half-replaced catalog is
 * never committed.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class PluginCatalogDao_Impl(
  __db: RoomDatabase,
) : PluginCatalogDao {
  /**
   * Every read and write obtains its connection from this database through performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Sources are upserted rather than replaced, so an existing sourceId is updated in place instead
   * of being deleted and re-inserted.
   */
  private val __upsertAdapterOfPluginCatalogSourceEntity: EntityUpsertAdapter<PluginCatalogSourceEntity>

  /**
   * Entries and versions are only inserted, right after their old rows are deleted, so these
   * adapters have no update half.
   */
  private val __insertAdapterOfPluginCatalogEntryEntity: EntityInsertAdapter<PluginCatalogEntryEntity>

  private val __insertAdapterOfPluginCatalogVersionEntity: EntityInsertAdapter<PluginCatalogVersionEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfPluginCatalogSourceEntity = EntityUpsertAdapter<PluginCatalogSourceEntity>(object : EntityInsertAdapter<PluginCatalogSourceEntity>() {
      // A plain INSERT, so an existing sourceId raises the conflict that makes EntityUpsertAdapter
      // run the UPDATE below.
      protected override fun createQuery(): String =
          "INSERT INTO `plugin_catalog_sources` (`sourceId`,`title`,`catalogUrl`,`updatedAt`,`lastSyncAtEpochMillis`,`lastSyncStatus`,`lastSyncErrorSummary`) VALUES (?,?,?,?,?,?,?)"

      // Insert and update share __bindSource because both queries list the same seven columns in
      // the same order.
      protected override fun bind(statement: SQLiteStatement, entity: PluginCatalogSourceEntity) {
        __bindSource(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<PluginCatalogSourceEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `plugin_catalog_sources` SET `sourceId` = ?,`title` = ?,`catalogUrl` = ?,`updatedAt` = ?,`lastSyncAtEpochMillis` = ?,`lastSyncStatus` = ?,`lastSyncErrorSummary` = ? WHERE `sourceId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PluginCatalogSourceEntity) {
        __bindSource(statement, entity)
        // Index 8 fills the WHERE placeholder with the sourceId also bound at index 1, so an
        // update never changes the key.
        statement.bindText(8, entity.sourceId)
      }
    })
    // With OR REPLACE a duplicate (sourceId, pluginId) inside one entries list does not fail: the
    // later entry overwrites the earlier one.
    this.__insertAdapterOfPluginCatalogEntryEntity = object : EntityInsertAdapter<PluginCatalogEntryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `plugin_catalog_entries` (`sourceId`,`pluginId`,`title`,`author`,`description`,`entrySummary`,`scenariosJson`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginCatalogEntryEntity) {
        statement.bindText(1, entity.sourceId)
        statement.bindText(2, entity.pluginId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.author)
        statement.bindText(5, entity.description)
        statement.bindText(6, entity.entrySummary)
        statement.bindText(7, entity.scenariosJson)
        // sortIndex is an Int widened to Long; getEntries narrows it back with toInt.
        statement.bindLong(8, entity.sortIndex.toLong())
      }
    }
    // Duplicate (sourceId, pluginId, version) rows in one versions list collapse to the last one,
    // for the same reason as entries.
    this.__insertAdapterOfPluginCatalogVersionEntity = object : EntityInsertAdapter<PluginCatalogVersionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `plugin_catalog_versions` (`sourceId`,`pluginId`,`version`,`packageUrl`,`publishedAt`,`protocolVersion`,`minHostVersion`,`maxHostVersion`,`permissionsJson`,`changelog`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginCatalogVersionEntity) {
        statement.bindText(1, entity.sourceId)
        statement.bindText(2, entity.pluginId)
        statement.bindText(3, entity.version)
        statement.bindText(4, entity.packageUrl)
        // publishedAt is already a Long and is bound unchanged; protocolVersion and sortIndex are
        // Ints widened for bindLong.
        statement.bindLong(5, entity.publishedAt)
        statement.bindLong(6, entity.protocolVersion.toLong())
        statement.bindText(7, entity.minHostVersion)
        statement.bindText(8, entity.maxHostVersion)
        statement.bindText(9, entity.permissionsJson)
        statement.bindText(10, entity.changelog)
        statement.bindLong(11, entity.sortIndex.toLong())
      }
    }
  }

  /**
   * Sources come back sorted by sourceId; an empty table gives an empty list.
   */
  public override suspend fun getSources(): List<PluginCatalogSourceEntity> =
      __query("SELECT * FROM plugin_catalog_sources ORDER BY sourceId ASC") { _stmt ->
    fun _index(_name: String): Int = getColumnIndexOrThrow(_stmt, _name)
    // Looked up once per row because the column is read twice, for the NULL test and for the
    // value.
    val _lastSyncAt: Int = _index("lastSyncAtEpochMillis")
    // Arguments are positional in constructor order; lastSyncAtEpochMillis comes back null when
    // the column is NULL.
    PluginCatalogSourceEntity(_stmt.getText(_index("sourceId")), _stmt.getText(_index("title")),
        _stmt.getText(_index("catalogUrl")), _stmt.getLong(_index("updatedAt")),
        if (_stmt.isNull(_lastSyncAt)) null else _stmt.getLong(_lastSyncAt),
        _stmt.getText(_index("lastSyncStatus")), _stmt.getText(_index("lastSyncErrorSummary")))
  }

  /**
   * Ordered by sourceId and then sortIndex, so each source's entries arrive together in their
   * stored order.
   */
  public override suspend fun getEntries(): List<PluginCatalogEntryEntity> =
      __query("SELECT * FROM plugin_catalog_entries ORDER BY sourceId ASC, sortIndex ASC") { _stmt ->
    fun _index(_name: String): Int = getColumnIndexOrThrow(_stmt, _name)
    PluginCatalogEntryEntity(_stmt.getText(_index("sourceId")), _stmt.getText(_index("pluginId")),
        _stmt.getText(_index("title")), _stmt.getText(_index("author")),
        _stmt.getText(_index("description")), _stmt.getText(_index("entrySummary")),
        _stmt.getText(_index("scenariosJson")), _stmt.getLong(_index("sortIndex")).toInt())
  }

  /**
   * Versions arrive grouped by source and then plugin, each group in sortIndex order.
   */
  public override suspend fun getVersions(): List<PluginCatalogVersionEntity> =
      __query("SELECT * FROM plugin_catalog_versions ORDER BY sourceId ASC, pluginId ASC, sortIndex ASC") { _stmt ->
    fun _index(_name: String): Int = getColumnIndexOrThrow(_stmt, _name)
    PluginCatalogVersionEntity(_stmt.getText(_index("sourceId")), _stmt.getText(_index("pluginId")),
        _stmt.getText(_index("version")), _stmt.getText(_index("packageUrl")),
        _stmt.getLong(_index("publishedAt")), _stmt.getLong(_index("protocolVersion")).toInt(),
        _stmt.getText(_index("minHostVersion")), _stmt.getText(_index("maxHostVersion")),
        _stmt.getText(_index("permissionsJson")), _stmt.getText(_index("changelog")),
        _stmt.getLong(_index("sortIndex")).toInt())
  }

  /**
   * Runs as its own write transaction and touches only the source row, leaving its entries and
   * versions as they are.
   */
  public override suspend fun upsertSource(entity: PluginCatalogSourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginCatalogSourceEntity.upsert(_connection, entity)
  }

  /**
   * Empty entries or versions lists leave the source with no catalog rows. If any step throws, the
   * transaction rolls back and the previous catalog stays.
   */
  public override suspend fun replaceCatalog(
    source: PluginCatalogSourceEntity,
    entries: List<PluginCatalogEntryEntity>,
    versions: List<PluginCatalogVersionEntity>,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginCatalogSourceEntity.upsert(_connection, source)
    // Children are deleted before parents, as versions reference entries through (sourceId,
    // pluginId).
    __delete(_connection, "DELETE FROM plugin_catalog_versions WHERE sourceId = ?", source.sourceId)
    __delete(_connection, "DELETE FROM plugin_catalog_entries WHERE sourceId = ?", source.sourceId)
    // Entries go in before versions, because each version's foreign key needs its (sourceId,
    // pluginId) entry row to exist.
    __insertAdapterOfPluginCatalogEntryEntity.insert(_connection, entries)
    __insertAdapterOfPluginCatalogVersionEntity.insert(_connection, versions)
  }

  /**
   * Binds the seven source columns at indexes 1 to 7, in the column order of both adapter queries.
   */
  private fun __bindSource(statement: SQLiteStatement, entity: PluginCatalogSourceEntity) {
    statement.bindText(1, entity.sourceId)
    statement.bindText(2, entity.title)
    statement.bindText(3, entity.catalogUrl)
    statement.bindLong(4, entity.updatedAt)
    // A null lastSyncAtEpochMillis is bound as SQL NULL, not 0, so getSources can return it as
    // null.
    val _tmpLastSyncAt: Long? = entity.lastSyncAtEpochMillis
    if (_tmpLastSyncAt == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpLastSyncAt)
    }
    statement.bindText(6, entity.lastSyncStatus)
    statement.bindText(7, entity.lastSyncErrorSummary)
  }

  /**
   * Runs one single-parameter DELETE; the statement is closed in finally even if step throws.
   */
  private fun __delete(_connection: SQLiteConnection, _sql: String, sourceId: String) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, sourceId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Shared read path: prepares _sql, calls _read once per row while step returns true, and returns
   * the rows in query order.
   */
  private suspend fun <T> __query(_sql: String, _read: (SQLiteStatement) -> T): List<T> =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<T> = mutableListOf()
      while (_stmt.step()) {
        _result.add(_read(_stmt))
      }
      _result
    } finally {
      // Closing in finally releases the statement even when _read throws, for example on a missing
      // column.
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No converters are needed, as every column is text, a Long or an Int stored as an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
