package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Binds the same 21 columns as the insert adapter, in the same order, plus pluginId again at index
 * 22 for the WHERE clause.
 */
class PluginInstallRecordUpdateAdapter() :
    EntityDeleteOrUpdateAdapter<PluginInstallRecordEntity>() {
  /**
   * pluginId is both set and matched with the same value, so an update never changes the key. An
   * entity whose pluginId has no row updates nothing.
   */
  protected override fun createQuery(): String =
      "UPDATE `plugin_install_records` SET `pluginId` = ?,`sourceType` = ?,`sourceLocation` = ?,`sourceImportedAt` = ?,`protocolSupported` = ?,`minHostVersionSatisfied` = ?,`maxHostVersionSatisfied` = ?,`compatibilityNotes` = ?,`uninstallPolicy` = ?,`consecutiveFailureCount` = ?,`lastFailureAtEpochMillis` = ?,`lastErrorSummary` = ?,`suspendedUntilEpochMillis` = ?,`catalogSourceId` = ?,`installedPackageUrl` = ?,`lastCatalogCheckAtEpochMillis` = ?,`enabled` = ?,`installedAt` = ?,`lastUpdatedAt` = ?,`localPackagePath` = ?,`extractedDir` = ? WHERE `pluginId` = ?"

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
}
