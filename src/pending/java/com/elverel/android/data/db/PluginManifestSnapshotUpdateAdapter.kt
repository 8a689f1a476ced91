package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Matches on pluginId alone. The SET rewrites pluginId with the same value, so the key never
 * changes.
 */
class PluginManifestSnapshotUpdateAdapter() :
    EntityDeleteOrUpdateAdapter<PluginManifestSnapshotEntity>() {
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
}
