/*
 * Binds one keyword-pattern entity into an UPDATE matched on configId and pattern; the Room
 * adapter base class prepares the statement from createQuery and calls bind once per entity.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class ConfigKeywordPatternUpdateAdapter : EntityDeleteOrUpdateAdapter<ConfigKeywordPatternEntity>()
    {
  protected override fun createQuery(): String =
      "UPDATE `config_keyword_patterns` SET `configId` = ?,`pattern` = ?,`sortIndex` = ? WHERE `configId` = ? AND `pattern` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigKeywordPatternEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.pattern)
    statement.bindLong(3, entity.sortIndex.toLong())
    // Positions 4 and 5 fill the WHERE clause with the same values set at 1 and 2, so the key
    // columns never change and only sortIndex is really rewritten.
    statement.bindText(4, entity.configId)
    statement.bindText(5, entity.pattern)
  }
}
