/*
 * Replaces imageCaptionPrompt in the config_text_rules row whose configId matches the entity.
 * configId is set to its own value, so only the prompt actually changes.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class ConfigTextRuleUpdateAdapter : EntityDeleteOrUpdateAdapter<ConfigTextRuleEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `config_text_rules` SET `configId` = ?,`imageCaptionPrompt` = ? WHERE `configId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigTextRuleEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.imageCaptionPrompt)
    // The third placeholder is the WHERE configId; if no row matches it, the statement updates
    // nothing.
    statement.bindText(3, entity.configId)
  }
}
