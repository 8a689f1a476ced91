/*
 * Inserts a whole config profile as one row of config_profiles. createQuery names 46 columns with
 * 46 placeholders, and bind fills each placeholder by its 1-based index from the matching entity
 * field. Text fields go in through bindText, numeric fields are widened to Long, and every Boolean
 * flag is turned into 1 or 0 first. The column order in the query and the index order in bind are
 * kept in step only by hand. Adding a column therefore needs a new name, a new placeholder and a
 * new bind call at the same position.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class ConfigProfileInsertAdapter : EntityInsertAdapter<ConfigProfileEntity>() {
  /**
   * A plain INSERT with no conflict clause: if id is a primary or unique key, inserting a profile
   * whose id already exists makes SQLite abort the statement.
   */
  protected override fun createQuery(): String =
      "INSERT INTO `config_profiles` (`id`,`name`,`defaultChatProviderId`,`defaultVisionProviderId`,`defaultSttProviderId`,`defaultTtsProviderId`,`sttEnabled`,`ttsEnabled`,`alwaysTtsEnabled`,`ttsReadBracketedContent`,`textStreamingEnabled`,`voiceStreamingEnabled`,`streamingMessageIntervalMs`,`realWorldTimeAwarenessEnabled`,`imageCaptionTextEnabled`,`webSearchEnabled`,`proactiveEnabled`,`includeScheduledTaskConversationContext`,`ttsVoiceId`,`pluginCommandsAdminOnlyEnabled`,`sessionIsolationEnabled`,`wakeWordsAdminOnlyEnabled`,`privateChatRequiresWakeWord`,`replyTextPrefix`,`quoteSenderMessageEnabled`,`mentionSenderEnabled`,`replyOnAtOnlyEnabled`,`whitelistEnabled`,`logOnWhitelistMiss`,`adminGroupBypassWhitelistEnabled`,`adminPrivateBypassWhitelistEnabled`,`ignoreSelfMessageEnabled`,`ignoreAtAllEventEnabled`,`replyWhenPermissionDenied`,`rateLimitWindowSeconds`,`rateLimitMaxCount`,`rateLimitStrategy`,`keywordDetectionEnabled`,`contextLimitStrategy`,`maxContextTurns`,`dequeueContextTurns`,`llmCompressInstruction`,`llmCompressKeepRecent`,`llmCompressProviderId`,`sortIndex`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ConfigProfileEntity) {
    // Indices start at 1, and index n must match the nth column name in createQuery; for example,
    // index 19 is ttsVoiceId, the nineteenth name in the list.
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.defaultChatProviderId)
    statement.bindText(4, entity.defaultVisionProviderId)
    statement.bindText(5, entity.defaultSttProviderId)
    statement.bindText(6, entity.defaultTtsProviderId)
    // Every flag follows this pattern: true becomes 1 and false becomes 0, then the value is
    // widened to Long for bindLong. The 26 flags use the temporaries _tmp through _tmp_25.
    val _tmp: Int = if (entity.sttEnabled) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    val _tmp_1: Int = if (entity.ttsEnabled) 1 else 0
    statement.bindLong(8, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.alwaysTtsEnabled) 1 else 0
    statement.bindLong(9, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.ttsReadBracketedContent) 1 else 0
    statement.bindLong(10, _tmp_3.toLong())
    val _tmp_4: Int = if (entity.textStreamingEnabled) 1 else 0
    statement.bindLong(11, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.voiceStreamingEnabled) 1 else 0
    statement.bindLong(12, _tmp_5.toLong())
    // The interval is bound as a plain integer via toLong; nothing here checks its range, so zero
    // or negative values are stored as given.
    statement.bindLong(13, entity.streamingMessageIntervalMs.toLong())
    val _tmp_6: Int = if (entity.realWorldTimeAwarenessEnabled) 1 else 0
    statement.bindLong(14, _tmp_6.toLong())
    val _tmp_7: Int = if (entity.imageCaptionTextEnabled) 1 else 0
    statement.bindLong(15, _tmp_7.toLong())
    val _tmp_8: Int = if (entity.webSearchEnabled) 1 else 0
    statement.bindLong(16, _tmp_8.toLong())
    val _tmp_9: Int = if (entity.proactiveEnabled) 1 else 0
    statement.bindLong(17, _tmp_9.toLong())
    val _tmp_10: Int = if (entity.includeScheduledTaskConversationContext) 1 else 0
    statement.bindLong(18, _tmp_10.toLong())
    statement.bindText(19, entity.ttsVoiceId)
    val _tmp_11: Int = if (entity.pluginCommandsAdminOnlyEnabled) 1 else 0
    statement.bindLong(20, _tmp_11.toLong())
    val _tmp_12: Int = if (entity.sessionIsolationEnabled) 1 else 0
    statement.bindLong(21, _tmp_12.toLong())
    val _tmp_13: Int = if (entity.wakeWordsAdminOnlyEnabled) 1 else 0
    statement.bindLong(22, _tmp_13.toLong())
    val _tmp_14: Int = if (entity.privateChatRequiresWakeWord) 1 else 0
    statement.bindLong(23, _tmp_14.toLong())
    statement.bindText(24, entity.replyTextPrefix)
    val _tmp_15: Int = if (entity.quoteSenderMessageEnabled) 1 else 0
    statement.bindLong(25, _tmp_15.toLong())
    val _tmp_16: Int = if (entity.mentionSenderEnabled) 1 else 0
    statement.bindLong(26, _tmp_16.toLong())
    val _tmp_17: Int = if (entity.replyOnAtOnlyEnabled) 1 else 0
    statement.bindLong(27, _tmp_17.toLong())
    val _tmp_18: Int = if (entity.whitelistEnabled) 1 else 0
    statement.bindLong(28, _tmp_18.toLong())
    val _tmp_19: Int = if (entity.logOnWhitelistMiss) 1 else 0
    statement.bindLong(29, _tmp_19.toLong())
    val _tmp_20: Int = if (entity.adminGroupBypassWhitelistEnabled) 1 else 0
    statement.bindLong(30, _tmp_20.toLong())
    val _tmp_21: Int = if (entity.adminPrivateBypassWhitelistEnabled) 1 else 0
    statement.bindLong(31, _tmp_21.toLong())
    val _tmp_22: Int = if (entity.ignoreSelfMessageEnabled) 1 else 0
    statement.bindLong(32, _tmp_22.toLong())
    val _tmp_23: Int = if (entity.ignoreAtAllEventEnabled) 1 else 0
    statement.bindLong(33, _tmp_23.toLong())
    val _tmp_24: Int = if (entity.replyWhenPermissionDenied) 1 else 0
    statement.bindLong(34, _tmp_24.toLong())
    statement.bindLong(35, entity.rateLimitWindowSeconds.toLong())
    statement.bindLong(36, entity.rateLimitMaxCount.toLong())
    statement.bindText(37, entity.rateLimitStrategy)
    val _tmp_25: Int = if (entity.keywordDetectionEnabled) 1 else 0
    statement.bindLong(38, _tmp_25.toLong())
    statement.bindText(39, entity.contextLimitStrategy)
    // maxContextTurns and dequeueContextTurns are written unchecked, so their relationship, such
    // as one exceeding the other, is not enforced at this layer.
    statement.bindLong(40, entity.maxContextTurns.toLong())
    statement.bindLong(41, entity.dequeueContextTurns.toLong())
    statement.bindText(42, entity.llmCompressInstruction)
    statement.bindLong(43, entity.llmCompressKeepRecent.toLong())
    statement.bindText(44, entity.llmCompressProviderId)
    statement.bindLong(45, entity.sortIndex.toLong())
    // updatedAt is bound without a toLong conversion, so it is already a Long and is stored
    // unchanged as the 46th and last placeholder.
    statement.bindLong(46, entity.updatedAt)
  }
}
