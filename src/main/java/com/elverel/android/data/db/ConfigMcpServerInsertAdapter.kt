/*
 * Writes one MCP server entity as a new row of config_mcp_servers, binding its eleven fields by
 * 1-based position in exactly the order of the column list in createQuery.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class ConfigMcpServerInsertAdapter : EntityInsertAdapter<ConfigMcpServerEntity>() {
  /**
   * There is no OR REPLACE or OR IGNORE clause, so if a column here is a primary or unique key, a
   * duplicate value makes SQLite abort the insert.
   */
  protected override fun createQuery(): String =
      "INSERT INTO `config_mcp_servers` (`configId`,`serverId`,`name`,`url`,`transport`,`command`,`argsJson`,`headersJson`,`timeoutSeconds`,`active`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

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
    // SQLite has no boolean type, so active is stored as the integer 1 for true and 0 for false.
    val _tmp: Int = if (entity.active) 1 else 0
    statement.bindLong(10, _tmp.toLong())
    statement.bindLong(11, entity.sortIndex.toLong())
  }
}
