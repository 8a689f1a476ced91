package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class PluginManifestPermissionUpdateAdapter() :
    EntityDeleteOrUpdateAdapter<PluginManifestPermissionEntity>() {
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
}
