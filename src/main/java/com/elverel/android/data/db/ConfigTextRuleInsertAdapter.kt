/*
 * Inserts one config's image caption prompt into config_text_rules, binding configId first and
 * imageCaptionPrompt second to match the column list.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class ConfigTextRuleInsertAdapter : EntityInsertAdapter<ConfigTextRuleEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `config_text_rules` (`configId`,`imageCaptionPrompt`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigTextRuleEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.imageCaptionPrompt)
  }
}
