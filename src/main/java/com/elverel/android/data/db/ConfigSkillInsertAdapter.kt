/*
 * Adds one skill row to config_skills, binding eight entity fields by 1-based position in the
 * order of the column list in createQuery.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class ConfigSkillInsertAdapter : EntityInsertAdapter<ConfigSkillEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `config_skills` (`configId`,`skillId`,`name`,`description`,`content`,`priority`,`active`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigSkillEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.skillId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.description)
    statement.bindText(5, entity.content)
    // priority and sortIndex are widened to Long and stored without any range check.
    statement.bindLong(6, entity.priority.toLong())
    // active is stored as 1 for true and 0 for false, since SQLite has no boolean column type.
    val _tmp: Int = if (entity.active) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    statement.bindLong(8, entity.sortIndex.toLong())
  }
}
