/*
 * Rewrites an existing config_mcp_servers row from an entity, matched on configId plus serverId.
 * If no row has that pair, the UPDATE affects zero rows and nothing is inserted.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class ConfigMcpServerUpdateAdapter : EntityDeleteOrUpdateAdapter<ConfigMcpServerEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `config_mcp_servers` SET `configId` = ?,`serverId` = ?,`name` = ?,`url` = ?,`transport` = ?,`command` = ?,`argsJson` = ?,`headersJson` = ?,`timeoutSeconds` = ?,`active` = ?,`sortIndex` = ? WHERE `configId` = ? AND `serverId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigMcpServerEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.serverId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.url)
    statement.bindText(5, entity.transport)
    statement.bindText(6, entity.command)
    statement.bindText(7, entity.argsJson)
    statement.bindText(8, entity.headersJson)
    statement.bindLong(9, entity.timeoutSeconds.toLong())
    // Same boolean mapping as on insert: true is stored as 1, false as 0.
    val _tmp: Int = if (entity.active) 1 else 0
    statement.bindLong(10, _tmp.toLong())
    statement.bindLong(11, entity.sortIndex.toLong())
    // Positions 12 and 13 repeat configId and serverId for the WHERE clause. Because SET writes
    // the same two values, the match keys stay fixed and only the other nine columns change.
    statement.bindText(12, entity.configId)
    statement.bindText(13, entity.serverId)
  }
}
