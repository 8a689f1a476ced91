package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Binds one PluginInstallRecordEntity to the INSERT below. Each index is the 1-based position of
 * its column in the column list, so adding or moving a column means renumbering every later bind.
 */
class PluginInstallRecordInsertAdapter() : EntityInsertAdapter<PluginInstallRecordEntity>() {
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
    // enabled is non-null, so this column is always 1 or 0 and never NULL.
    statement.bindLong(17, if (entity.enabled) 1L else 0L)
    statement.bindLong(18, entity.installedAt)
    statement.bindLong(19, entity.lastUpdatedAt)
    statement.bindText(20, entity.localPackagePath)
    statement.bindText(21, entity.extractedDir)
  }
}
