/*
 * Implements PluginInstallAggregateDao directly on SQLiteConnection and SQLiteStatement. Five
 * upsert adapters, built once in init, write plugin_install_records and the four tables keyed by
 * pluginId; each tries an INSERT and falls back to the UPDATE beside it when the key already
 * exists. The open @Transaction methods of the base class are overridden to run super inside
 * performInTransactionSuspending, so the several abstract calls they make commit or roll back
 * together. observePluginInstallAggregates reads the records, fetches each child table with one
 * batched IN query, and groups the rows by pluginId into PluginInstallAggregate values.
 */
package com.elverel.android.data.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen). The upsert adapters are
// the plugin-install insert/update adapters, moved here whole.
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class PluginInstallAggregateDao_Impl(
  __db: RoomDatabase,
) : PluginInstallAggregateDao() {
  /**
   * Source of every connection: single calls open a write transaction through performSuspending,
   * the wrapped base methods one shared transaction through performInTransactionSuspending, and
   * the flow its reads through createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Record writes go through an upsert rather than INSERT OR REPLACE: when the INSERT hits a key
   * conflict, the UPDATE matching pluginId rewrites the row in place instead of deleting and
   * re-inserting it.
   */
  private val __upsertAdapterOfPluginInstallRecordEntity: EntityUpsertAdapter<PluginInstallRecordEntity>

  /**
   * The manifest and package-contract adapters match existing rows on pluginId alone in their
   * UPDATE.
   */
  private val __upsertAdapterOfPluginManifestSnapshotEntity: EntityUpsertAdapter<PluginManifestSnapshotEntity>

  private val __upsertAdapterOfPluginPackageContractSnapshotEntity: EntityUpsertAdapter<PluginPackageContractSnapshotEntity>

  /**
   * Both permission adapters match existing rows on the pair (pluginId, permissionId), so one
   * plugin can hold several permission rows, one per permissionId.
   */
  private val __upsertAdapterOfPluginManifestPermissionEntity: EntityUpsertAdapter<PluginManifestPermissionEntity>

  private val __upsertAdapterOfPluginPermissionSnapshotEntity: EntityUpsertAdapter<PluginPermissionSnapshotEntity>

  /**
   * Each adapter pairs an INSERT with an UPDATE over the same columns; the pairs are built once
   * here and reused for every call, and only their bind functions read entity values.
   */
  init {
    this.__db = __db
    /**
     * Binds one PluginInstallRecordEntity to the INSERT below. Each index is the 1-based position of
     * its column in the column list, so adding or moving a column means renumbering every later bind.
     */
    this.__upsertAdapterOfPluginInstallRecordEntity = EntityUpsertAdapter<PluginInstallRecordEntity>(object : EntityInsertAdapter<PluginInstallRecordEntity>() {
      // A plain INSERT, not INSERT OR REPLACE: a duplicate key must raise the conflict that
      // EntityUpsertAdapter catches to run the UPDATE below instead.
      protected override fun createQuery(): String =
          "INSERT INTO `plugin_install_records` (`pluginId`,`sourceType`,`sourceLocation`,`sourceImportedAt`,`protocolSupported`,`minHostVersionSatisfied`,`maxHostVersionSatisfied`,`compatibilityNotes`,`uninstallPolicy`,`consecutiveFailureCount`,`lastFailureAtEpochMillis`,`lastErrorSummary`,`suspendedUntilEpochMillis`,`catalogSourceId`,`installedPackageUrl`,`lastCatalogCheckAtEpochMillis`,`enabled`,`installedAt`,`lastUpdatedAt`,`localPackagePath`,`extractedDir`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginInstallRecordEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.sourceType)
        statement.bindText(3, entity.sourceLocation)
        statement.bindLong(4, entity.sourceImportedAt)
        // A nullable Boolean keeps three states: null stays SQL NULL, true is stored as 1 and false as
        // 0. Columns 6 and 7 follow the same rule.
        val _tmpProtocolSupported: Int? = entity.protocolSupported?.let { if (it) 1 else 0 }
        // Example: protocolSupported = false binds 0 at index 5; __readPluginInstallRecordEntity
        // turns 0 back into false and NULL back into null, so all three states survive a round
        // trip.
        if (_tmpProtocolSupported == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpProtocolSupported.toLong())
        }
        val _tmpMinHostVersionSatisfied: Int? = entity.minHostVersionSatisfied?.let { if (it) 1 else 0 }
        if (_tmpMinHostVersionSatisfied == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMinHostVersionSatisfied.toLong())
        }
        val _tmpMaxHostVersionSatisfied: Int? = entity.maxHostVersionSatisfied?.let { if (it) 1 else 0 }
        if (_tmpMaxHostVersionSatisfied == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMaxHostVersionSatisfied.toLong())
        }
        statement.bindText(8, entity.compatibilityNotes)
        statement.bindText(9, entity.uninstallPolicy)
        // The Int is widened to Long for bindLong, so the value is unchanged.
        statement.bindLong(10, entity.consecutiveFailureCount.toLong())
        // Copied to a local so the null check and the bind read the same value.
        val _tmpLastFailureAtEpochMillis: Long? = entity.lastFailureAtEpochMillis
        if (_tmpLastFailureAtEpochMillis == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpLastFailureAtEpochMillis)
        }
        statement.bindText(12, entity.lastErrorSummary)
        // A null here binds NULL, which the reader's isNull check returns as null rather than as
        // 0.
        val _tmpSuspendedUntilEpochMillis: Long? = entity.suspendedUntilEpochMillis
        if (_tmpSuspendedUntilEpochMillis == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpSuspendedUntilEpochMillis)
        }
        // catalogSourceId is the only nullable text column in this insert: null is stored as NULL
        // rather than as text, so the reader can tell a missing source from any stored string.
        val _tmpCatalogSourceId: String? = entity.catalogSourceId
        if (_tmpCatalogSourceId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCatalogSourceId)
        }
        // installedPackageUrl, unlike catalogSourceId, is non-null and always bound as text.
        statement.bindText(15, entity.installedPackageUrl)
        val _tmpLastCatalogCheckAtEpochMillis: Long? = entity.lastCatalogCheckAtEpochMillis
        if (_tmpLastCatalogCheckAtEpochMillis == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpLastCatalogCheckAtEpochMillis)
        }
        // enabled is non-null, so this column is always 1 or 0 and never NULL.
        statement.bindLong(17, if (entity.enabled) 1L else 0L)
        // installedAt and lastUpdatedAt are plain Longs; lastUpdatedAt is the column the flow
        // sorts on, newest first.
        statement.bindLong(18, entity.installedAt)
        statement.bindLong(19, entity.lastUpdatedAt)
        // Both path columns are non-null text and are read back with getText.
        statement.bindText(20, entity.localPackagePath)
        statement.bindText(21, entity.extractedDir)
      }
    /**
     * Binds the same 21 columns as the insert adapter, in the same order, plus pluginId again at index
     * 22 for the WHERE clause.
     */
    }, object : EntityDeleteOrUpdateAdapter<PluginInstallRecordEntity>() {
      /**
       * pluginId is both set and matched with the same value, so an update never changes the key. An
       * entity whose pluginId has no row updates nothing.
       */
      protected override fun createQuery(): String =
          "UPDATE `plugin_install_records` SET `pluginId` = ?,`sourceType` = ?,`sourceLocation` = ?,`sourceImportedAt` = ?,`protocolSupported` = ?,`minHostVersionSatisfied` = ?,`maxHostVersionSatisfied` = ?,`compatibilityNotes` = ?,`uninstallPolicy` = ?,`consecutiveFailureCount` = ?,`lastFailureAtEpochMillis` = ?,`lastErrorSummary` = ?,`suspendedUntilEpochMillis` = ?,`catalogSourceId` = ?,`installedPackageUrl` = ?,`lastCatalogCheckAtEpochMillis` = ?,`enabled` = ?,`installedAt` = ?,`lastUpdatedAt` = ?,`localPackagePath` = ?,`extractedDir` = ? WHERE `pluginId` = ?"

      // Must stay in step with the insert bind above, line for line; if the two drift apart, the
      // same record would be stored differently depending on whether it was inserted or updated.
      protected override fun bind(statement: SQLiteStatement, entity: PluginInstallRecordEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.sourceType)
        statement.bindText(3, entity.sourceLocation)
        statement.bindLong(4, entity.sourceImportedAt)
        // null becomes NULL, true becomes 1 and false becomes 0, the same as on insert, so both paths
        // store identical values.
        val _tmpProtocolSupported: Int? = entity.protocolSupported?.let { if (it) 1 else 0 }
        if (_tmpProtocolSupported == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpProtocolSupported.toLong())
        }
        val _tmpMinHostVersionSatisfied: Int? = entity.minHostVersionSatisfied?.let { if (it) 1 else 0 }
        if (_tmpMinHostVersionSatisfied == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMinHostVersionSatisfied.toLong())
        }
        val _tmpMaxHostVersionSatisfied: Int? = entity.maxHostVersionSatisfied?.let { if (it) 1 else 0 }
        if (_tmpMaxHostVersionSatisfied == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMaxHostVersionSatisfied.toLong())
        }
        statement.bindText(8, entity.compatibilityNotes)
        statement.bindText(9, entity.uninstallPolicy)
        statement.bindLong(10, entity.consecutiveFailureCount.toLong())
        val _tmpLastFailureAtEpochMillis: Long? = entity.lastFailureAtEpochMillis
        if (_tmpLastFailureAtEpochMillis == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpLastFailureAtEpochMillis)
        }
        statement.bindText(12, entity.lastErrorSummary)
        val _tmpSuspendedUntilEpochMillis: Long? = entity.suspendedUntilEpochMillis
        if (_tmpSuspendedUntilEpochMillis == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpSuspendedUntilEpochMillis)
        }
        val _tmpCatalogSourceId: String? = entity.catalogSourceId
        if (_tmpCatalogSourceId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCatalogSourceId)
        }
        statement.bindText(15, entity.installedPackageUrl)
        val _tmpLastCatalogCheckAtEpochMillis: Long? = entity.lastCatalogCheckAtEpochMillis
        if (_tmpLastCatalogCheckAtEpochMillis == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpLastCatalogCheckAtEpochMillis)
        }
        statement.bindLong(17, if (entity.enabled) 1L else 0L)
        statement.bindLong(18, entity.installedAt)
        statement.bindLong(19, entity.lastUpdatedAt)
        statement.bindText(20, entity.localPackagePath)
        statement.bindText(21, entity.extractedDir)
        // Index 22 fills the WHERE placeholder, not a column. The 21 binds before it must line up with
        // the SET list.
        statement.bindText(22, entity.pluginId)
      }
    })
    /**
     * Eleven placeholders are bound by position, and index n is the nth column named in the query.
     * Everything is text except protocolVersion, which is stored as an integer.
     */
    this.__upsertAdapterOfPluginManifestSnapshotEntity = EntityUpsertAdapter<PluginManifestSnapshotEntity>(object : EntityInsertAdapter<PluginManifestSnapshotEntity>() {
      // A plain INSERT again, so a key conflict falls through to the UPDATE below.
      protected override fun createQuery(): String =
          "INSERT INTO `plugin_manifest_snapshots` (`pluginId`,`version`,`protocolVersion`,`author`,`title`,`description`,`minHostVersion`,`maxHostVersion`,`sourceType`,`entrySummary`,`riskLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginManifestSnapshotEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.version)
        // The Int is widened to Long for bindLong, so the value is unchanged.
        statement.bindLong(3, entity.protocolVersion.toLong())
        statement.bindText(4, entity.author)
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.description)
        statement.bindText(7, entity.minHostVersion)
        statement.bindText(8, entity.maxHostVersion)
        statement.bindText(9, entity.sourceType)
        statement.bindText(10, entity.entrySummary)
        statement.bindText(11, entity.riskLevel)
      }
    /**
     * Matches on pluginId alone. The SET rewrites pluginId with the same value, so the key never
     * changes.
     */
    }, object : EntityDeleteOrUpdateAdapter<PluginManifestSnapshotEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `plugin_manifest_snapshots` SET `pluginId` = ?,`version` = ?,`protocolVersion` = ?,`author` = ?,`title` = ?,`description` = ?,`minHostVersion` = ?,`maxHostVersion` = ?,`sourceType` = ?,`entrySummary` = ?,`riskLevel` = ? WHERE `pluginId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PluginManifestSnapshotEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.version)
        statement.bindLong(3, entity.protocolVersion.toLong())
        statement.bindText(4, entity.author)
        statement.bindText(5, entity.title)
        statement.bindText(6, entity.description)
        statement.bindText(7, entity.minHostVersion)
        statement.bindText(8, entity.maxHostVersion)
        statement.bindText(9, entity.sourceType)
        statement.bindText(10, entity.entrySummary)
        statement.bindText(11, entity.riskLevel)
        // Index 12 feeds the WHERE clause, not a column. It must be the same pluginId that is bound at
        // index 1.
        statement.bindText(12, entity.pluginId)
      }
    })
    /**
     * Seven columns are bound in query order. protocolVersion and runtimeApiVersion are Ints widened
     * to Long, and the runtime and schema fields are bound as text.
     */
    this.__upsertAdapterOfPluginPackageContractSnapshotEntity = EntityUpsertAdapter<PluginPackageContractSnapshotEntity>(object : EntityInsertAdapter<PluginPackageContractSnapshotEntity>() {
      // Package-contract snapshots are optional: upsertInstallAggregate calls this adapter only
      // when it is given one, and nothing in this class deletes an old one.
      protected override fun createQuery(): String =
          "INSERT INTO `plugin_package_contract_snapshots` (`pluginId`,`protocolVersion`,`runtimeKind`,`runtimeBootstrap`,`runtimeApiVersion`,`configStaticSchema`,`configSettingsSchema`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginPackageContractSnapshotEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindLong(2, entity.protocolVersion.toLong())
        statement.bindText(3, entity.runtimeKind)
        statement.bindText(4, entity.runtimeBootstrap)
        statement.bindLong(5, entity.runtimeApiVersion.toLong())
        statement.bindText(6, entity.configStaticSchema)
        statement.bindText(7, entity.configSettingsSchema)
      }
    /**
     * Matches on pluginId, which is bound again at index 8 for the WHERE clause. The SET writes the
     * same pluginId, so the key is left unchanged.
     */
    }, object : EntityDeleteOrUpdateAdapter<PluginPackageContractSnapshotEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `plugin_package_contract_snapshots` SET `pluginId` = ?,`protocolVersion` = ?,`runtimeKind` = ?,`runtimeBootstrap` = ?,`runtimeApiVersion` = ?,`configStaticSchema` = ?,`configSettingsSchema` = ? WHERE `pluginId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PluginPackageContractSnapshotEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindLong(2, entity.protocolVersion.toLong())
        statement.bindText(3, entity.runtimeKind)
        statement.bindText(4, entity.runtimeBootstrap)
        statement.bindLong(5, entity.runtimeApiVersion.toLong())
        statement.bindText(6, entity.configStaticSchema)
        statement.bindText(7, entity.configSettingsSchema)
        // Must match the pluginId at index 1, otherwise a different row would be targeted.
        statement.bindText(8, entity.pluginId)
      }
    })
    /**
     * Seven columns are bound in query order. required is stored as 1 or 0 and sortIndex as an
     * integer.
     */
    this.__upsertAdapterOfPluginManifestPermissionEntity = EntityUpsertAdapter<PluginManifestPermissionEntity>(object : EntityInsertAdapter<PluginManifestPermissionEntity>() {
      // When this INSERT conflicts, the UPDATE rewrites the row matching both pluginId and
      // permissionId, including its title, riskLevel, required flag and sortIndex.
      protected override fun createQuery(): String =
          "INSERT INTO `plugin_manifest_permissions` (`pluginId`,`permissionId`,`title`,`description`,`riskLevel`,`required`,`sortIndex`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginManifestPermissionEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.permissionId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.riskLevel)
        statement.bindLong(6, if (entity.required) 1L else 0L)
        statement.bindLong(7, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<PluginManifestPermissionEntity>() {
      /**
       * The WHERE clause matches on pluginId and permissionId together. Indexes 8 and 9 must repeat
       * indexes 1 and 2, in that order.
       */
      protected override fun createQuery(): String =
          "UPDATE `plugin_manifest_permissions` SET `pluginId` = ?,`permissionId` = ?,`title` = ?,`description` = ?,`riskLevel` = ?,`required` = ?,`sortIndex` = ? WHERE `pluginId` = ? AND `permissionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PluginManifestPermissionEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.permissionId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.riskLevel)
        statement.bindLong(6, if (entity.required) 1L else 0L)
        statement.bindLong(7, entity.sortIndex.toLong())
        // These two binds are the key of the row being updated. Because the SET writes the same
        // values, the key is left unchanged.
        statement.bindText(8, entity.pluginId)
        statement.bindText(9, entity.permissionId)
      }
    })
    /**
     * Seven columns are bound in query order. required is stored as 1 or 0 and sortIndex as an
     * integer.
     */
    this.__upsertAdapterOfPluginPermissionSnapshotEntity = EntityUpsertAdapter<PluginPermissionSnapshotEntity>(object : EntityInsertAdapter<PluginPermissionSnapshotEntity>() {
      // Same columns, types and binds as the manifest-permission adapter;
      // __readPluginPermissionSnapshotEntity mirrors __readPluginManifestPermissionEntity the same
      // way.
      protected override fun createQuery(): String =
          "INSERT INTO `plugin_permission_snapshots` (`pluginId`,`permissionId`,`title`,`description`,`riskLevel`,`required`,`sortIndex`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PluginPermissionSnapshotEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.permissionId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.riskLevel)
        statement.bindLong(6, if (entity.required) 1L else 0L)
        statement.bindLong(7, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<PluginPermissionSnapshotEntity>() {
      /**
       * The WHERE clause matches on pluginId and permissionId together. Indexes 8 and 9 must repeat
       * indexes 1 and 2, in that order.
       */
      protected override fun createQuery(): String =
          "UPDATE `plugin_permission_snapshots` SET `pluginId` = ?,`permissionId` = ?,`title` = ?,`description` = ?,`riskLevel` = ?,`required` = ?,`sortIndex` = ? WHERE `pluginId` = ? AND `permissionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PluginPermissionSnapshotEntity) {
        statement.bindText(1, entity.pluginId)
        statement.bindText(2, entity.permissionId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.riskLevel)
        statement.bindLong(6, if (entity.required) 1L else 0L)
        statement.bindLong(7, entity.sortIndex.toLong())
        // These two binds are the key of the row being updated. Because the SET writes the same
        // values, the key is left unchanged.
        statement.bindText(8, entity.pluginId)
        statement.bindText(9, entity.permissionId)
      }
    })
  }

  /**
   * Each of the five list upserts runs in its own write transaction, or inside the caller's when
   * reached from upsertInstallAggregate; entities are written in list order, and an empty list
   * writes nothing.
   */
  public override suspend fun upsertRecords(entities: List<PluginInstallRecordEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginInstallRecordEntity.upsert(_connection, entities)
  }

  public override suspend fun upsertManifestSnapshots(entities: List<PluginManifestSnapshotEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginManifestSnapshotEntity.upsert(_connection, entities)
  }

  /**
   * upsertInstallAggregate calls this with a one-element list, and only when
   * packageContractSnapshot is non-null.
   */
  public override suspend fun upsertPackageContractSnapshots(entities: List<PluginPackageContractSnapshotEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginPackageContractSnapshotEntity.upsert(_connection, entities)
  }

  /**
   * Within upsertInstallAggregate this runs right after deletePermissions has cleared the plugin's
   * rows, so it finds no earlier row of that plugin to conflict with.
   */
  public override suspend fun upsertManifestPermissions(entities: List<PluginManifestPermissionEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginManifestPermissionEntity.upsert(_connection, entities)
  }

  public override suspend fun upsertPermissionSnapshots(entities: List<PluginPermissionSnapshotEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPluginPermissionSnapshotEntity.upsert(_connection, entities)
  }

  /**
   * Overridden only to supply a transaction: deletePermissions and deleteInstallRecord commit
   * together, and if either throws, neither delete stays.
   */
  public override suspend fun deletePluginInstall(pluginId: String): Unit = performInTransactionSuspending(__db) {
    super.deletePluginInstall(pluginId)
  }

  /**
   * Also transactional on its own; when upsertInstallAggregate or deletePluginInstall calls it, it
   * runs inside their transaction instead of committing separately.
   */
  public override suspend fun deletePermissions(pluginId: String): Unit = performInTransactionSuspending(__db) {
    super.deletePermissions(pluginId)
  }

  /**
   * Deletes only the record row; an unknown pluginId matches nothing and completes without error.
   */
  protected override suspend fun deleteInstallRecord(pluginId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteByPluginId(_connection, pluginId, "plugin_install_records")
  }

  /**
   * The two permission deletes share __deleteByPluginId and, like the record delete, remove every
   * row of the plugin in their table.
   */
  protected override suspend fun deleteManifestPermissions(pluginId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteByPluginId(_connection, pluginId, "plugin_manifest_permissions")
  }

  protected override suspend fun deletePermissionSnapshots(pluginId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteByPluginId(_connection, pluginId, "plugin_permission_snapshots")
  }

  /**
   * Order matters: the record and manifest snapshot are written first, then the plugin's
   * permission rows are cleared and rewritten. Example: stored permissions {a, b} with new lists
   * {b, c} end as {b, c}; without the delete, a would survive. A null packageContractSnapshot
   * leaves any stored one untouched.
   */
  public override suspend fun upsertInstallAggregate(
    record: PluginInstallRecordEntity,
    manifestSnapshot: PluginManifestSnapshotEntity,
    packageContractSnapshot: PluginPackageContractSnapshotEntity?,
    manifestPermissions: List<PluginManifestPermissionEntity>,
    permissionSnapshots: List<PluginPermissionSnapshotEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super.upsertInstallAggregate(record, manifestSnapshot, packageContractSnapshot, manifestPermissions, permissionSnapshots)
  }

  /**
   * Deletes pluginId's rows from each named table in turn, one prepared statement per table. The
   * table name is joined into the SQL text while pluginId is bound, and the callers pass only
   * fixed table names.
   */
  private fun __deleteByPluginId(_connection: SQLiteConnection, pluginId: String, vararg _tables: String) {
    for (_table in _tables) {
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM `" + _table + "` WHERE `pluginId` = ?")
      try {
        _stmt.bindText(1, pluginId)
        _stmt.step()
      } finally {
        // Closed in finally, so a failing step still releases the statement before the error
        // reaches the caller's transaction.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every install record with its snapshots, newest lastUpdatedAt first, and again whenever
   * one of the five tables changes. Child rows come in sortIndex order.
   */
  public override fun observePluginInstallAggregates(): Flow<List<PluginInstallAggregate>> {
    val _sql: String = "SELECT * FROM plugin_install_records ORDER BY lastUpdatedAt DESC"
    // The true argument runs each emission's reads in one transaction, so the child rows always
    // come from the same database state as the records read with them.
    return createFlow(__db, true, arrayOf("plugin_manifest_snapshots",
        "plugin_package_contract_snapshots", "plugin_manifest_permissions",
        "plugin_permission_snapshots", "plugin_install_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Records are read in full first, because the child queries need every pluginId to build
        // their IN lists.
        val _records: MutableList<PluginInstallRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          _records.add(__readPluginInstallRecordEntity(_stmt))
        }
        // One map per relation, each seeded with an empty list for every record's pluginId, so
        // getValue below never throws and a record without child rows gets an empty list or a null
        // snapshot.
        val _collectionManifestSnapshots = __collection<PluginManifestSnapshotEntity>(_records)
        val _collectionPackageContractSnapshots =
            __collection<PluginPackageContractSnapshotEntity>(_records)
        val _collectionManifestPermissions = __collection<PluginManifestPermissionEntity>(_records)
        val _collectionPermissionSnapshots = __collection<PluginPermissionSnapshotEntity>(_records)
        // The empty order clause leaves single snapshots unordered; firstOrNull below takes
        // whichever matching row comes first.
        __fetchRelationship(_connection, _collectionManifestSnapshots,
            "plugin_manifest_snapshots", "", ::__readPluginManifestSnapshotEntity)
        __fetchRelationship(_connection, _collectionPackageContractSnapshots,
            "plugin_package_contract_snapshots", "", ::__readPluginPackageContractSnapshotEntity)
        // Permission lists are ordered by sortIndex, and rows are appended in the order returned,
        // so each plugin's list keeps that order.
        __fetchRelationship(_connection, _collectionManifestPermissions,
            "plugin_manifest_permissions", " ORDER BY `sortIndex` ASC",
            ::__readPluginManifestPermissionEntity)
        __fetchRelationship(_connection, _collectionPermissionSnapshots,
            "plugin_permission_snapshots", " ORDER BY `sortIndex` ASC",
            ::__readPluginPermissionSnapshotEntity)
        // Mapping over _records keeps the lastUpdatedAt DESC order of the main query.
        _records.map { _record ->
          PluginInstallAggregate(_record,
              _collectionManifestSnapshots.getValue(_record.pluginId).firstOrNull(),
              _collectionPackageContractSnapshots.getValue(_record.pluginId).firstOrNull(),
              _collectionManifestPermissions.getValue(_record.pluginId),
              _collectionPermissionSnapshots.getValue(_record.pluginId))
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a pluginId-keyed ArrayMap with an empty list per record; a pluginId repeated in
   * _records keeps one entry, since put replaces the earlier list.
   */
  private fun <T> __collection(_records: List<PluginInstallRecordEntity>):
      ArrayMap<String, MutableList<T>> {
    val _map: ArrayMap<String, MutableList<T>> = ArrayMap<String, MutableList<T>>()
    for (_record: PluginInstallRecordEntity in _records) {
      _map.put(_record.pluginId, mutableListOf<T>())
    }
    return _map
  }

  /**
   * Fills each pluginId's list from one child table. Key sets over 999 are split, so every IN list
   * stays within SQLite's bound-parameter limit.
   */
  private fun <T> __fetchRelationship(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<T>>, _table: String, _orderBy: String,
      _read: (SQLiteStatement) -> T) {
    val __mapKeySet: Set<String> = _map.keys
    // No records means no keys; returning here skips a query with an empty IN list.
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Example: 2,500 keys are fetched in chunks of 999, 999 and 502. With the true argument the
      // chunk maps hold the same list objects as _map, so rows added through a chunk land in _map
      // without copying back.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationship(_connection, _tmpMap, _table, _orderBy, _read)
      }
      return
    }
    // For three keys and the manifest-permission table this builds SELECT * FROM
    // `plugin_manifest_permissions` WHERE `pluginId` IN (?,?,?) ORDER BY `sortIndex` ASC.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM `").append(_table).append("` WHERE `pluginId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")").append(_orderBy)
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      // Binds start at 1 and follow key-set order; that order does not change the result, because
      // each row is routed back by its own pluginId column.
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Looked up once per query, not once per row.
      val _itemKeyIndex: Int = getColumnIndexOrThrow(_stmt, "pluginId")
      while (_stmt.step()) {
        // Each row's pluginId picks its list; the ?. skips a row whose pluginId is not a key,
        // though the IN list only returns keys.
        val _tmpRelation: MutableList<T>? = _map[_stmt.getText(_itemKeyIndex)]
        _tmpRelation?.add(_read(_stmt))
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads one plugin_install_records row by column name, so column order in the table does not
   * matter, but a missing column makes getColumnIndexOrThrow throw.
   */
  private fun __readPluginInstallRecordEntity(_stmt: SQLiteStatement): PluginInstallRecordEntity {
    fun _index(_name: String): Int = getColumnIndexOrThrow(_stmt, _name)
    fun _text(_name: String): String = _stmt.getText(_index(_name))
    fun _long(_name: String): Long = _stmt.getLong(_index(_name))
    // Checks isNull before getLong, since getLong on a NULL column cannot be told apart from a
    // stored 0.
    fun _longOrNull(_name: String): Long? = if (_stmt.isNull(_index(_name))) null else _long(_name)
    // Any nonzero value reads as true: 1 gives true, 0 false and NULL null, matching how the binds
    // above wrote them.
    fun _boolOrNull(_name: String): Boolean? = _longOrNull(_name)?.let { it != 0L }
    // Arguments are positional and must follow the constructor's parameter order; a new column
    // placed wrongly still compiles whenever the types line up, and the values land in the wrong
    // fields.
    return PluginInstallRecordEntity(_text("pluginId"), _text("sourceType"),
        _text("sourceLocation"), _long("sourceImportedAt"), _boolOrNull("protocolSupported"),
        _boolOrNull("minHostVersionSatisfied"), _boolOrNull("maxHostVersionSatisfied"),
        _text("compatibilityNotes"), _text("uninstallPolicy"),
        _long("consecutiveFailureCount").toInt(), _longOrNull("lastFailureAtEpochMillis"),
        _text("lastErrorSummary"), _longOrNull("suspendedUntilEpochMillis"),
        if (_stmt.isNull(_index("catalogSourceId"))) null else _text("catalogSourceId"),
        _text("installedPackageUrl"), _longOrNull("lastCatalogCheckAtEpochMillis"),
        _long("enabled") != 0L, _long("installedAt"), _long("lastUpdatedAt"),
        _text("localPackagePath"), _text("extractedDir"))
  }

  /**
   * Reads the text columns and protocolVersion, which is read as a Long and narrowed to Int,
   * returning any value written from an Int unchanged.
   */
  private fun __readPluginManifestSnapshotEntity(_stmt: SQLiteStatement):
      PluginManifestSnapshotEntity {
    fun _text(_name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, _name))
    return PluginManifestSnapshotEntity(_text("pluginId"), _text("version"),
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "protocolVersion")).toInt(), _text("author"),
        _text("title"), _text("description"), _text("minHostVersion"), _text("maxHostVersion"),
        _text("sourceType"), _text("entrySummary"), _text("riskLevel"))
  }

  /**
   * _int narrows with toInt; a value outside the Int range would keep only its low 32 bits, but
   * the binds above only write Int values to these columns.
   */
  private fun __readPluginPackageContractSnapshotEntity(_stmt: SQLiteStatement):
      PluginPackageContractSnapshotEntity {
    fun _text(_name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, _name))
    fun _int(_name: String): Int = _stmt.getLong(getColumnIndexOrThrow(_stmt, _name)).toInt()
    return PluginPackageContractSnapshotEntity(_text("pluginId"), _int("protocolVersion"),
        _text("runtimeKind"), _text("runtimeBootstrap"), _int("runtimeApiVersion"),
        _text("configStaticSchema"), _text("configSettingsSchema"))
  }

  /**
   * The two permission readers differ only in the type they build, as both tables carry the same
   * seven columns.
   */
  private fun __readPluginManifestPermissionEntity(_stmt: SQLiteStatement):
      PluginManifestPermissionEntity {
    fun _text(_name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, _name))
    fun _long(_name: String): Long = _stmt.getLong(getColumnIndexOrThrow(_stmt, _name))
    return PluginManifestPermissionEntity(_text("pluginId"), _text("permissionId"),
        _text("title"), _text("description"), _text("riskLevel"), _long("required") != 0L,
        _long("sortIndex").toInt())
  }

  private fun __readPluginPermissionSnapshotEntity(_stmt: SQLiteStatement):
      PluginPermissionSnapshotEntity {
    fun _text(_name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, _name))
    fun _long(_name: String): Long = _stmt.getLong(getColumnIndexOrThrow(_stmt, _name))
    return PluginPermissionSnapshotEntity(_text("pluginId"), _text("permissionId"),
        _text("title"), _text("description"), _text("riskLevel"), _long("required") != 0L,
        _long("sortIndex").toInt())
  }

  /**
   * No converters are needed: every column is text, a Long, or an Int or Boolean stored as an
   * integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
