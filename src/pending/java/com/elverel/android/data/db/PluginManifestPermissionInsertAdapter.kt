package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Seven columns are bound in query order. required is stored as 1 or 0 and sortIndex as an
 * integer.
 */
class PluginManifestPermissionInsertAdapter() :
    EntityInsertAdapter<PluginManifestPermissionEntity>() {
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
}
