/*
 * Updates the config_skills row matched by configId and skillId, rewriting its remaining six
 * columns from the entity. If no row has that pair, nothing changes and nothing is inserted.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class ConfigSkillUpdateAdapter : EntityDeleteOrUpdateAdapter<ConfigSkillEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `config_skills` SET `configId` = ?,`skillId` = ?,`name` = ?,`description` = ?,`content` = ?,`priority` = ?,`active` = ?,`sortIndex` = ? WHERE `configId` = ? AND `skillId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigSkillEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.skillId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.description)
    statement.bindText(5, entity.content)
    statement.bindLong(6, entity.priority.toLong())
    val _tmp: Int = if (entity.active) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    statement.bindLong(8, entity.sortIndex.toLong())
    // Positions 9 and 10 repeat the SET values for configId and skillId, so the pair serves only
    // as the match key and is never altered by this statement.
    statement.bindText(9, entity.configId)
    statement.bindText(10, entity.skillId)
  }
}
