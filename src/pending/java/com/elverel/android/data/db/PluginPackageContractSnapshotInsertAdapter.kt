package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Seven columns are bound in query order. protocolVersion and runtimeApiVersion are Ints widened
 * to Long, and the runtime and schema fields are bound as text.
 */
class PluginPackageContractSnapshotInsertAdapter() :
    EntityInsertAdapter<PluginPackageContractSnapshotEntity>() {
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
}
