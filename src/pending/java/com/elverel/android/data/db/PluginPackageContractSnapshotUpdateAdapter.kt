package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Matches on pluginId, which is bound again at index 8 for the WHERE clause. The SET writes the
 * same pluginId, so the key is left unchanged.
 */
class PluginPackageContractSnapshotUpdateAdapter() :
    EntityDeleteOrUpdateAdapter<PluginPackageContractSnapshotEntity>() {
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
}
