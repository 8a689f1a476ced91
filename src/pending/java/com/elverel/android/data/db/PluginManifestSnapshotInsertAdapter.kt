package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Eleven placeholders are bound by position, and index n is the nth column named in the query.
 * Everything is text except protocolVersion, which is stored as an integer.
 */
class PluginManifestSnapshotInsertAdapter() :
    EntityInsertAdapter<PluginManifestSnapshotEntity>() {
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
}
