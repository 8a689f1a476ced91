/*
 * Stores configuration profiles in a Room database, together with seven child tables keyed by
 * configId: admin uids, wake words, whitelist entries, keyword patterns, text rules, MCP servers
 * and skills, and reads them back as ConfigAggregate values. Writes go through one upsert adapter
 * per table, each pairing an INSERT with an UPDATE matched on that table's key columns, plus bulk
 * DELETE statements built with one placeholder per id. Reads select every profile ordered by
 * sortIndex then updatedAt, collect the profile ids into one map per child table, and fill each
 * map with one IN query per batch. A second pass over the same rows then builds one aggregate per
 * profile. replaceAll runs the inherited replacement logic inside a single transaction, and
 * observeConfigAggregates runs the whole read again whenever any of the eight tables changes.
 */
package com.elverel.android.data.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements the abstract ConfigAggregateDao against the RoomDatabase passed to the constructor.
 * Every query here runs on a connection that Room's perform helpers or createFlow lend to a block.
 * The statements these methods prepare are closed in finally blocks, so a thrown exception does
 * not leave a read open on the connection.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ConfigAggregateDao_Impl(
  __db: RoomDatabase,
) : ConfigAggregateDao() {
  /**
   * Database handle behind every perform call, transaction and Flow in this class. It is assigned
   * once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole profile rows. The INSERT and the UPDATE both carry all 46 columns, and the UPDATE
   * matches on id.
   */
  private val __upsertAdapterOfConfigProfileEntity:
      EntityUpsertAdapter<ConfigProfileEntity>

  /**
   * Admin uid rows, matched on the pair (configId, uid) when updated. For an existing pair, the
   * only value an update can actually change is sortIndex.
   */
  private val __upsertAdapterOfConfigAdminUidEntity:
      EntityUpsertAdapter<ConfigAdminUidEntity>

  /**
   * Wake word rows, matched on configId and word when updated. Like admin uids, only sortIndex can
   * differ on the update path.
   */
  private val __upsertAdapterOfConfigWakeWordEntity:
      EntityUpsertAdapter<ConfigWakeWordEntity>

  /**
   * Whitelist entry rows, matched on configId and the entry text when updated.
   */
  private val __upsertAdapterOfConfigWhitelistEntryEntity:
      EntityUpsertAdapter<ConfigWhitelistEntryEntity>

  /**
   * Keyword pattern rows, matched on configId and the pattern text when updated.
   */
  private val __upsertAdapterOfConfigKeywordPatternEntity:
      EntityUpsertAdapter<ConfigKeywordPatternEntity>

  /**
   * Text rule rows. The update matches on configId alone, so the update path treats each profile
   * as owning a single row, and that row's imageCaptionPrompt is what gets rewritten.
   */
  private val __upsertAdapterOfConfigTextRuleEntity:
      EntityUpsertAdapter<ConfigTextRuleEntity>

  /**
   * MCP server rows, matched on configId and serverId. Everything else about the server is
   * rewritten on update.
   */
  private val __upsertAdapterOfConfigMcpServerEntity:
      EntityUpsertAdapter<ConfigMcpServerEntity>

  /**
   * Skill rows, matched on configId and skillId. Name, description, content, priority, active and
   * sortIndex are rewritten on update.
   */
  private val __upsertAdapterOfConfigSkillEntity: EntityUpsertAdapter<ConfigSkillEntity>
  /**
   * Builds each upsert adapter from an insert half and an update half. Room's EntityUpsertAdapter
   * tries the INSERT first. When that insert fails on a unique-key conflict, it runs the UPDATE
   * for the same entity instead, so an existing row is rewritten in place rather than deleted and
   * inserted again. Entities in a list are handled one by one, in list order.
   */
  init {
    this.__db = __db
    // Profile adapter. Both halves bind the same 46 values at the same positions. A column added
    // to ConfigProfileEntity therefore has to be added in six places: the INSERT column list, the
    // UPDATE SET list, both bind methods and both read loops.
    this.__upsertAdapterOfConfigProfileEntity = EntityUpsertAdapter<ConfigProfileEntity>(object :
        EntityInsertAdapter<ConfigProfileEntity>() {
      // The order of this column list fixes the placeholder numbers used by bind below.
      // Placeholder 1 is id and placeholder 46 is updatedAt; shifting one column shifts every
      // later slot.
      protected override fun createQuery(): String =
          "INSERT INTO `config_profiles` (`id`,`name`,`defaultChatProviderId`,`defaultVisionProviderId`,`defaultSttProviderId`,`defaultTtsProviderId`,`sttEnabled`,`ttsEnabled`,`alwaysTtsEnabled`,`ttsReadBracketedContent`,`textStreamingEnabled`,`voiceStreamingEnabled`,`streamingMessageIntervalMs`,`realWorldTimeAwarenessEnabled`,`imageCaptionTextEnabled`,`webSearchEnabled`,`proactiveEnabled`,`includeScheduledTaskConversationContext`,`ttsVoiceId`,`pluginCommandsAdminOnlyEnabled`,`sessionIsolationEnabled`,`wakeWordsAdminOnlyEnabled`,`privateChatRequiresWakeWord`,`replyTextPrefix`,`quoteSenderMessageEnabled`,`mentionSenderEnabled`,`replyOnAtOnlyEnabled`,`whitelistEnabled`,`logOnWhitelistMiss`,`adminGroupBypassWhitelistEnabled`,`adminPrivateBypassWhitelistEnabled`,`ignoreSelfMessageEnabled`,`ignoreAtAllEventEnabled`,`replyWhenPermissionDenied`,`rateLimitWindowSeconds`,`rateLimitMaxCount`,`rateLimitStrategy`,`keywordDetectionEnabled`,`contextLimitStrategy`,`maxContextTurns`,`dequeueContextTurns`,`llmCompressInstruction`,`llmCompressKeepRecent`,`llmCompressProviderId`,`sortIndex`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The statement is fed only through bindText and bindLong, so conversions happen here.
      // Booleans are stored as the integers 1 or 0, Int fields are widened to Long, and updatedAt
      // is already a Long. None of the text binds are wrapped in null checks, so every text
      // property is bound exactly as the entity holds it.
      protected override fun bind(statement: SQLiteStatement, entity: ConfigProfileEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.defaultChatProviderId)
        statement.bindText(4, entity.defaultVisionProviderId)
        statement.bindText(5, entity.defaultSttProviderId)
        statement.bindText(6, entity.defaultTtsProviderId)
        // Example: sttEnabled = true binds 1L into slot 7, and false binds 0L. The readers turn
        // the value back with != 0, so any nonzero integer stored by other means also reads as
        // true.
        statement.bindLong(7, if (entity.sttEnabled) 1L else 0L)
        statement.bindLong(8, if (entity.ttsEnabled) 1L else 0L)
        statement.bindLong(9, if (entity.alwaysTtsEnabled) 1L else 0L)
        statement.bindLong(10, if (entity.ttsReadBracketedContent) 1L else 0L)
        statement.bindLong(11, if (entity.textStreamingEnabled) 1L else 0L)
        statement.bindLong(12, if (entity.voiceStreamingEnabled) 1L else 0L)
        // streamingMessageIntervalMs widens to Long without loss. On the way back it is narrowed
        // with toInt, which keeps only the low 32 bits: a stored 4294967297 would read back as 1.
        statement.bindLong(13, entity.streamingMessageIntervalMs.toLong())
        statement.bindLong(14, if (entity.realWorldTimeAwarenessEnabled) 1L else 0L)
        statement.bindLong(15, if (entity.imageCaptionTextEnabled) 1L else 0L)
        statement.bindLong(16, if (entity.webSearchEnabled) 1L else 0L)
        statement.bindLong(17, if (entity.proactiveEnabled) 1L else 0L)
        statement.bindLong(18, if (entity.includeScheduledTaskConversationContext) 1L else 0L)
        statement.bindText(19, entity.ttsVoiceId)
        statement.bindLong(20, if (entity.pluginCommandsAdminOnlyEnabled) 1L else 0L)
        statement.bindLong(21, if (entity.sessionIsolationEnabled) 1L else 0L)
        statement.bindLong(22, if (entity.wakeWordsAdminOnlyEnabled) 1L else 0L)
        statement.bindLong(23, if (entity.privateChatRequiresWakeWord) 1L else 0L)
        statement.bindText(24, entity.replyTextPrefix)
        statement.bindLong(25, if (entity.quoteSenderMessageEnabled) 1L else 0L)
        statement.bindLong(26, if (entity.mentionSenderEnabled) 1L else 0L)
        statement.bindLong(27, if (entity.replyOnAtOnlyEnabled) 1L else 0L)
        statement.bindLong(28, if (entity.whitelistEnabled) 1L else 0L)
        statement.bindLong(29, if (entity.logOnWhitelistMiss) 1L else 0L)
        statement.bindLong(30, if (entity.adminGroupBypassWhitelistEnabled) 1L else 0L)
        statement.bindLong(31, if (entity.adminPrivateBypassWhitelistEnabled) 1L else 0L)
        statement.bindLong(32, if (entity.ignoreSelfMessageEnabled) 1L else 0L)
        statement.bindLong(33, if (entity.ignoreAtAllEventEnabled) 1L else 0L)
        statement.bindLong(34, if (entity.replyWhenPermissionDenied) 1L else 0L)
        // The rate-limit window and the maximum count are stored as plain integers.
        // rateLimitStrategy, two slots later, is stored as free text that nothing in this class
        // checks.
        statement.bindLong(35, entity.rateLimitWindowSeconds.toLong())
        statement.bindLong(36, entity.rateLimitMaxCount.toLong())
        statement.bindText(37, entity.rateLimitStrategy)
        statement.bindLong(38, if (entity.keywordDetectionEnabled) 1L else 0L)
        statement.bindText(39, entity.contextLimitStrategy)
        statement.bindLong(40, entity.maxContextTurns.toLong())
        statement.bindLong(41, entity.dequeueContextTurns.toLong())
        statement.bindText(42, entity.llmCompressInstruction)
        statement.bindLong(43, entity.llmCompressKeepRecent.toLong())
        statement.bindText(44, entity.llmCompressProviderId)
        // sortIndex is the first ordering key of both list queries, and updatedAt in the next slot
        // is the tie-breaker.
        statement.bindLong(45, entity.sortIndex.toLong())
        statement.bindLong(46, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigProfileEntity>() {
      // The UPDATE sets every column, id included, and then matches on id. Both values are bound
      // from entity.id, so this path can never move a row to a new key.
      protected override fun createQuery(): String =
          "UPDATE `config_profiles` SET `id` = ?,`name` = ?,`defaultChatProviderId` = ?,`defaultVisionProviderId` = ?,`defaultSttProviderId` = ?,`defaultTtsProviderId` = ?,`sttEnabled` = ?,`ttsEnabled` = ?,`alwaysTtsEnabled` = ?,`ttsReadBracketedContent` = ?,`textStreamingEnabled` = ?,`voiceStreamingEnabled` = ?,`streamingMessageIntervalMs` = ?,`realWorldTimeAwarenessEnabled` = ?,`imageCaptionTextEnabled` = ?,`webSearchEnabled` = ?,`proactiveEnabled` = ?,`includeScheduledTaskConversationContext` = ?,`ttsVoiceId` = ?,`pluginCommandsAdminOnlyEnabled` = ?,`sessionIsolationEnabled` = ?,`wakeWordsAdminOnlyEnabled` = ?,`privateChatRequiresWakeWord` = ?,`replyTextPrefix` = ?,`quoteSenderMessageEnabled` = ?,`mentionSenderEnabled` = ?,`replyOnAtOnlyEnabled` = ?,`whitelistEnabled` = ?,`logOnWhitelistMiss` = ?,`adminGroupBypassWhitelistEnabled` = ?,`adminPrivateBypassWhitelistEnabled` = ?,`ignoreSelfMessageEnabled` = ?,`ignoreAtAllEventEnabled` = ?,`replyWhenPermissionDenied` = ?,`rateLimitWindowSeconds` = ?,`rateLimitMaxCount` = ?,`rateLimitStrategy` = ?,`keywordDetectionEnabled` = ?,`contextLimitStrategy` = ?,`maxContextTurns` = ?,`dequeueContextTurns` = ?,`llmCompressInstruction` = ?,`llmCompressKeepRecent` = ?,`llmCompressProviderId` = ?,`sortIndex` = ?,`updatedAt` = ? WHERE `id` = ?"

      // Slots 1 to 46 are bound exactly as in the insert half. Slot 47 is added for the WHERE
      // clause.
      protected override fun bind(statement: SQLiteStatement, entity: ConfigProfileEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.defaultChatProviderId)
        statement.bindText(4, entity.defaultVisionProviderId)
        statement.bindText(5, entity.defaultSttProviderId)
        statement.bindText(6, entity.defaultTtsProviderId)
        statement.bindLong(7, if (entity.sttEnabled) 1L else 0L)
        statement.bindLong(8, if (entity.ttsEnabled) 1L else 0L)
        statement.bindLong(9, if (entity.alwaysTtsEnabled) 1L else 0L)
        statement.bindLong(10, if (entity.ttsReadBracketedContent) 1L else 0L)
        statement.bindLong(11, if (entity.textStreamingEnabled) 1L else 0L)
        statement.bindLong(12, if (entity.voiceStreamingEnabled) 1L else 0L)
        statement.bindLong(13, entity.streamingMessageIntervalMs.toLong())
        statement.bindLong(14, if (entity.realWorldTimeAwarenessEnabled) 1L else 0L)
        statement.bindLong(15, if (entity.imageCaptionTextEnabled) 1L else 0L)
        statement.bindLong(16, if (entity.webSearchEnabled) 1L else 0L)
        statement.bindLong(17, if (entity.proactiveEnabled) 1L else 0L)
        statement.bindLong(18, if (entity.includeScheduledTaskConversationContext) 1L else 0L)
        statement.bindText(19, entity.ttsVoiceId)
        statement.bindLong(20, if (entity.pluginCommandsAdminOnlyEnabled) 1L else 0L)
        statement.bindLong(21, if (entity.sessionIsolationEnabled) 1L else 0L)
        statement.bindLong(22, if (entity.wakeWordsAdminOnlyEnabled) 1L else 0L)
        statement.bindLong(23, if (entity.privateChatRequiresWakeWord) 1L else 0L)
        statement.bindText(24, entity.replyTextPrefix)
        statement.bindLong(25, if (entity.quoteSenderMessageEnabled) 1L else 0L)
        statement.bindLong(26, if (entity.mentionSenderEnabled) 1L else 0L)
        statement.bindLong(27, if (entity.replyOnAtOnlyEnabled) 1L else 0L)
        statement.bindLong(28, if (entity.whitelistEnabled) 1L else 0L)
        statement.bindLong(29, if (entity.logOnWhitelistMiss) 1L else 0L)
        statement.bindLong(30, if (entity.adminGroupBypassWhitelistEnabled) 1L else 0L)
        statement.bindLong(31, if (entity.adminPrivateBypassWhitelistEnabled) 1L else 0L)
        statement.bindLong(32, if (entity.ignoreSelfMessageEnabled) 1L else 0L)
        statement.bindLong(33, if (entity.ignoreAtAllEventEnabled) 1L else 0L)
        statement.bindLong(34, if (entity.replyWhenPermissionDenied) 1L else 0L)
        statement.bindLong(35, entity.rateLimitWindowSeconds.toLong())
        statement.bindLong(36, entity.rateLimitMaxCount.toLong())
        statement.bindText(37, entity.rateLimitStrategy)
        statement.bindLong(38, if (entity.keywordDetectionEnabled) 1L else 0L)
        statement.bindText(39, entity.contextLimitStrategy)
        statement.bindLong(40, entity.maxContextTurns.toLong())
        statement.bindLong(41, entity.dequeueContextTurns.toLong())
        statement.bindText(42, entity.llmCompressInstruction)
        statement.bindLong(43, entity.llmCompressKeepRecent.toLong())
        statement.bindText(44, entity.llmCompressProviderId)
        statement.bindLong(45, entity.sortIndex.toLong())
        statement.bindLong(46, entity.updatedAt)
        // Slot 47 feeds WHERE `id` = ?. If it were left unbound, SQLite would compare id with
        // NULL, match no row, and the upsert would change nothing without any error.
        statement.bindText(47, entity.id)
      }
    })

    // The child adapters follow one pattern. The INSERT binds every column once. The UPDATE binds
    // them again and then binds the key columns a second time for its WHERE clause.
    this.__upsertAdapterOfConfigAdminUidEntity =
        EntityUpsertAdapter<ConfigAdminUidEntity>(object :
        EntityInsertAdapter<ConfigAdminUidEntity>() {
      // Three columns are written in the order configId, uid, sortIndex, which matches bind slots
      // 1 to 3.
      protected override fun createQuery(): String =
          "INSERT INTO `config_admin_uids` (`configId`,`uid`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigAdminUidEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.uid)
        // sortIndex is an Int widened to Long. When read back it is narrowed again with toInt.
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigAdminUidEntity>() {
      // The key columns appear in both SET and WHERE with equal values, so an update only ever
      // rewrites sortIndex for an existing (configId, uid) pair.
      protected override fun createQuery(): String =
          "UPDATE `config_admin_uids` SET `configId` = ?,`uid` = ?,`sortIndex` = ? WHERE `configId` = ? AND `uid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigAdminUidEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.sortIndex.toLong())
        // Slots 4 and 5 repeat configId and uid for the WHERE clause, after the three SET values.
        statement.bindText(4, entity.configId)
        statement.bindText(5, entity.uid)
      }
    })

    this.__upsertAdapterOfConfigWakeWordEntity =
        EntityUpsertAdapter<ConfigWakeWordEntity>(object :
        EntityInsertAdapter<ConfigWakeWordEntity>() {
      // Wake words are written as the word text plus a sortIndex under their configId. The text is
      // bound as given, with no trimming or case folding here.
      protected override fun createQuery(): String =
          "INSERT INTO `config_wake_words` (`configId`,`word`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigWakeWordEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.word)
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigWakeWordEntity>() {
      // Matches on configId and word. Since both also appear unchanged in SET, the effective
      // change is the sortIndex.
      protected override fun createQuery(): String =
          "UPDATE `config_wake_words` SET `configId` = ?,`word` = ?,`sortIndex` = ? WHERE `configId` = ? AND `word` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigWakeWordEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.word)
        statement.bindLong(3, entity.sortIndex.toLong())
        // WHERE slots 4 and 5 repeat the owning configId and the word.
        statement.bindText(4, entity.configId)
        statement.bindText(5, entity.word)
      }
    })

    this.__upsertAdapterOfConfigWhitelistEntryEntity =
        EntityUpsertAdapter<ConfigWhitelistEntryEntity>(object :
        EntityInsertAdapter<ConfigWhitelistEntryEntity>() {
      // Whitelist entries are stored as opaque text. This DAO does not inspect what an entry
      // contains.
      protected override fun createQuery(): String =
          "INSERT INTO `config_whitelist_entries` (`configId`,`entry`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigWhitelistEntryEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.entry)
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigWhitelistEntryEntity>() {
      // The update is matched on configId and entry, so editing an entry's text cannot go through
      // this path. A new entry text is a different key, and its INSERT simply adds a new row.
      protected override fun createQuery(): String =
          "UPDATE `config_whitelist_entries` SET `configId` = ?,`entry` = ?,`sortIndex` = ? WHERE `configId` = ? AND `entry` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigWhitelistEntryEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.entry)
        statement.bindLong(3, entity.sortIndex.toLong())
        // Slots 4 and 5 carry the same configId and entry values that were set in slots 1 and 2.
        statement.bindText(4, entity.configId)
        statement.bindText(5, entity.entry)
      }
    })

    this.__upsertAdapterOfConfigKeywordPatternEntity =
        EntityUpsertAdapter<ConfigKeywordPatternEntity>(object :
        EntityInsertAdapter<ConfigKeywordPatternEntity>() {
      // Keyword patterns are saved as plain strings. Nothing here compiles them or checks their
      // syntax.
      protected override fun createQuery(): String =
          "INSERT INTO `config_keyword_patterns` (`configId`,`pattern`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigKeywordPatternEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.pattern)
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigKeywordPatternEntity>() {
      // A pattern whose text changes is a different key for this UPDATE. On the upsert path such a
      // pattern is inserted as a new row, and the old row is left in place.
      protected override fun createQuery(): String =
          "UPDATE `config_keyword_patterns` SET `configId` = ?,`pattern` = ?,`sortIndex` = ? WHERE `configId` = ? AND `pattern` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigKeywordPatternEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.pattern)
        statement.bindLong(3, entity.sortIndex.toLong())
        // The WHERE slots repeat configId and pattern, in that order.
        statement.bindText(4, entity.configId)
        statement.bindText(5, entity.pattern)
      }
    })

    this.__upsertAdapterOfConfigTextRuleEntity =
        EntityUpsertAdapter<ConfigTextRuleEntity>(object :
        EntityInsertAdapter<ConfigTextRuleEntity>() {
      // Text rules carry only two columns, configId and imageCaptionPrompt.
      protected override fun createQuery(): String =
          "INSERT INTO `config_text_rules` (`configId`,`imageCaptionPrompt`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigTextRuleEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.imageCaptionPrompt)
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigTextRuleEntity>() {
      // Only three placeholders are used: two for SET and one for the WHERE on configId.
      protected override fun createQuery(): String =
          "UPDATE `config_text_rules` SET `configId` = ?,`imageCaptionPrompt` = ? WHERE `configId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigTextRuleEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.imageCaptionPrompt)
        // Slot 3 repeats configId so the update matches the profile's existing rule row.
        statement.bindText(3, entity.configId)
      }
    })

    this.__upsertAdapterOfConfigMcpServerEntity =
        EntityUpsertAdapter<ConfigMcpServerEntity>(object :
        EntityInsertAdapter<ConfigMcpServerEntity>() {
      // MCP server rows keep argsJson and headersJson as opaque strings that this DAO neither
      // parses nor validates. timeoutSeconds and sortIndex are widened to Long, and active is
      // stored as 1 or 0.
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
        // active is stored like the profile booleans: true becomes 1L and false becomes 0L.
        statement.bindLong(10, if (entity.active) 1L else 0L)
        statement.bindLong(11, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigMcpServerEntity>() {
      // Eleven SET values come first. The WHERE clause then matches configId and serverId in slots
      // 12 and 13.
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
        statement.bindLong(10, if (entity.active) 1L else 0L)
        statement.bindLong(11, entity.sortIndex.toLong())
        // Slots 12 and 13 repeat configId and serverId from slots 1 and 2.
        statement.bindText(12, entity.configId)
        statement.bindText(13, entity.serverId)
      }
    })

    this.__upsertAdapterOfConfigSkillEntity =
        EntityUpsertAdapter<ConfigSkillEntity>(object :
        EntityInsertAdapter<ConfigSkillEntity>() {
      // Skill content and description are stored as free text. priority and sortIndex become
      // integers, and active becomes 1 or 0.
      protected override fun createQuery(): String =
          "INSERT INTO `config_skills` (`configId`,`skillId`,`name`,`description`,`content`,`priority`,`active`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigSkillEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.skillId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.content)
        statement.bindLong(6, entity.priority.toLong())
        statement.bindLong(7, if (entity.active) 1L else 0L)
        statement.bindLong(8, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigSkillEntity>() {
      // The update matches on configId and skillId. A skill's name, content and priority can
      // change in place while its row stays the same.
      protected override fun createQuery(): String =
          "UPDATE `config_skills` SET `configId` = ?,`skillId` = ?,`name` = ?,`description` = ?,`content` = ?,`priority` = ?,`active` = ?,`sortIndex` = ? WHERE `configId` = ? AND `skillId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigSkillEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.skillId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.content)
        statement.bindLong(6, entity.priority.toLong())
        statement.bindLong(7, if (entity.active) 1L else 0L)
        statement.bindLong(8, entity.sortIndex.toLong())
        // Slots 9 and 10 carry the key for the WHERE clause, following the eight SET values.
        statement.bindText(9, entity.configId)
        statement.bindText(10, entity.skillId)
      }
    })
  }

  /**
   * Runs the inherited replaceAll inside one write transaction. Any protected upsert or delete it
   * performs on this DAO joins that transaction instead of committing on its own. An exception
   * thrown at any step rolls back every change made so far, so the tables are left as they were
   * before the call.
   */
  public override suspend fun replaceAll(writeModels: List<ConfigWriteModel>): Unit =
      performInTransactionSuspending(__db) {
    // super@ConfigAggregateDao_Impl runs the abstract class's own body, not this override, so the
    // call does not recurse back into this method.
    super@ConfigAggregateDao_Impl.replaceAll(writeModels)
  }

  /**
   * Uses a write connection (isReadOnly false) and opens its own transaction (inTransaction true).
   * If one entity in the list fails, none of the rows from this call stay written. An empty list
   * runs no statement at all.
   */
  protected override suspend fun upsertConfigs(entities: List<ConfigProfileEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigProfileEntity.upsert(_connection, entities)
  }

  /**
   * Admin uids go through the same write path. Each entity is inserted, or updated on a key
   * conflict, in list order within one transaction.
   */
  protected override suspend fun upsertAdminUids(entities: List<ConfigAdminUidEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigAdminUidEntity.upsert(_connection, entities)
  }

  /**
   * Wake words are upserted in one transaction. If a single insert fails for a reason other than a
   * key conflict, the whole batch rolls back.
   */
  protected override suspend fun upsertWakeWords(entities: List<ConfigWakeWordEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigWakeWordEntity.upsert(_connection, entities)
  }

  /**
   * Whitelist entries are upserted in one write transaction. When called from replaceAll, this
   * becomes part of the outer transaction.
   */
  protected override suspend fun upsertWhitelistEntries(entities: List<ConfigWhitelistEntryEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigWhitelistEntryEntity.upsert(_connection, entities)
  }

  /**
   * Keyword patterns are upserted the same way: one transaction, entities processed in the order
   * given.
   */
  protected override suspend fun upsertKeywordPatterns(entities: List<ConfigKeywordPatternEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigKeywordPatternEntity.upsert(_connection, entities)
  }

  /**
   * Text rules are upserted. A rule for a profile that already has one is rewritten through the
   * configId-keyed UPDATE.
   */
  protected override suspend fun upsertTextRules(entities: List<ConfigTextRuleEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigTextRuleEntity.upsert(_connection, entities)
  }

  /**
   * MCP servers are upserted. An existing (configId, serverId) row is rewritten column by column
   * rather than replaced.
   */
  protected override suspend fun upsertMcpServers(entities: List<ConfigMcpServerEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigMcpServerEntity.upsert(_connection, entities)
  }

  /**
   * Skills are upserted in one write transaction. An empty list is a no-op.
   */
  protected override suspend fun upsertSkills(entities: List<ConfigSkillEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigSkillEntity.upsert(_connection, entities)
  }

  /**
   * Returns a Flow that runs the full two-pass read inside a transaction. It runs the read again
   * whenever Room's invalidation tracker reports a change in any of the eight listed tables, so a
   * change to one wake word rebuilds every aggregate. Each run produces a new list, and an empty
   * profiles table gives an empty list.
   */
  public override fun observeConfigAggregates(): Flow<List<ConfigAggregate>> {
    // Profiles are ordered by sortIndex, with updatedAt breaking ties. Rows equal on both come
    // back in whatever order SQLite picks.
    val _sql: String = "SELECT * FROM config_profiles ORDER BY sortIndex ASC, updatedAt ASC"
    // This table list decides which writes wake up collectors. A child table the block reads but
    // that is missing from the list would change without the Flow running the read again.
    return createFlow(__db, true, arrayOf("config_admin_uids", "config_wake_words",
        "config_whitelist_entries", "config_keyword_patterns", "config_text_rules",
        "config_mcp_servers", "config_skills", "config_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement even when a column lookup, a relation load or a row
      // conversion throws.
      try {
        // Column positions are looked up by name once, before any stepping. getColumnIndexOrThrow
        // fails the whole read if a column is missing, rather than reading from a wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDefaultChatProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultChatProviderId")
        val _columnIndexOfDefaultVisionProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultVisionProviderId")
        val _columnIndexOfDefaultSttProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultSttProviderId")
        val _columnIndexOfDefaultTtsProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultTtsProviderId")
        val _columnIndexOfSttEnabled: Int = getColumnIndexOrThrow(_stmt, "sttEnabled")
        val _columnIndexOfTtsEnabled: Int = getColumnIndexOrThrow(_stmt, "ttsEnabled")
        val _columnIndexOfAlwaysTtsEnabled: Int = getColumnIndexOrThrow(_stmt, "alwaysTtsEnabled")
        val _columnIndexOfTtsReadBracketedContent: Int = getColumnIndexOrThrow(_stmt,
            "ttsReadBracketedContent")
        val _columnIndexOfTextStreamingEnabled: Int = getColumnIndexOrThrow(_stmt,
            "textStreamingEnabled")
        val _columnIndexOfVoiceStreamingEnabled: Int = getColumnIndexOrThrow(_stmt,
            "voiceStreamingEnabled")
        val _columnIndexOfStreamingMessageIntervalMs: Int = getColumnIndexOrThrow(_stmt,
            "streamingMessageIntervalMs")
        val _columnIndexOfRealWorldTimeAwarenessEnabled: Int = getColumnIndexOrThrow(_stmt,
            "realWorldTimeAwarenessEnabled")
        val _columnIndexOfImageCaptionTextEnabled: Int = getColumnIndexOrThrow(_stmt,
            "imageCaptionTextEnabled")
        val _columnIndexOfWebSearchEnabled: Int = getColumnIndexOrThrow(_stmt, "webSearchEnabled")
        val _columnIndexOfProactiveEnabled: Int = getColumnIndexOrThrow(_stmt, "proactiveEnabled")
        val _columnIndexOfIncludeScheduledTaskConversationContext: Int = getColumnIndexOrThrow(_stmt,
            "includeScheduledTaskConversationContext")
        val _columnIndexOfTtsVoiceId: Int = getColumnIndexOrThrow(_stmt, "ttsVoiceId")
        val _columnIndexOfPluginCommandsAdminOnlyEnabled: Int = getColumnIndexOrThrow(_stmt,
            "pluginCommandsAdminOnlyEnabled")
        val _columnIndexOfSessionIsolationEnabled: Int = getColumnIndexOrThrow(_stmt,
            "sessionIsolationEnabled")
        val _columnIndexOfWakeWordsAdminOnlyEnabled: Int = getColumnIndexOrThrow(_stmt,
            "wakeWordsAdminOnlyEnabled")
        val _columnIndexOfPrivateChatRequiresWakeWord: Int = getColumnIndexOrThrow(_stmt,
            "privateChatRequiresWakeWord")
        val _columnIndexOfReplyTextPrefix: Int = getColumnIndexOrThrow(_stmt, "replyTextPrefix")
        val _columnIndexOfQuoteSenderMessageEnabled: Int = getColumnIndexOrThrow(_stmt,
            "quoteSenderMessageEnabled")
        val _columnIndexOfMentionSenderEnabled: Int = getColumnIndexOrThrow(_stmt,
            "mentionSenderEnabled")
        val _columnIndexOfReplyOnAtOnlyEnabled: Int = getColumnIndexOrThrow(_stmt,
            "replyOnAtOnlyEnabled")
        val _columnIndexOfWhitelistEnabled: Int = getColumnIndexOrThrow(_stmt, "whitelistEnabled")
        val _columnIndexOfLogOnWhitelistMiss: Int = getColumnIndexOrThrow(_stmt, "logOnWhitelistMiss")
        val _columnIndexOfAdminGroupBypassWhitelistEnabled: Int = getColumnIndexOrThrow(_stmt,
            "adminGroupBypassWhitelistEnabled")
        val _columnIndexOfAdminPrivateBypassWhitelistEnabled: Int = getColumnIndexOrThrow(_stmt,
            "adminPrivateBypassWhitelistEnabled")
        val _columnIndexOfIgnoreSelfMessageEnabled: Int = getColumnIndexOrThrow(_stmt,
            "ignoreSelfMessageEnabled")
        val _columnIndexOfIgnoreAtAllEventEnabled: Int = getColumnIndexOrThrow(_stmt,
            "ignoreAtAllEventEnabled")
        val _columnIndexOfReplyWhenPermissionDenied: Int = getColumnIndexOrThrow(_stmt,
            "replyWhenPermissionDenied")
        val _columnIndexOfRateLimitWindowSeconds: Int = getColumnIndexOrThrow(_stmt,
            "rateLimitWindowSeconds")
        val _columnIndexOfRateLimitMaxCount: Int = getColumnIndexOrThrow(_stmt, "rateLimitMaxCount")
        val _columnIndexOfRateLimitStrategy: Int = getColumnIndexOrThrow(_stmt, "rateLimitStrategy")
        val _columnIndexOfKeywordDetectionEnabled: Int = getColumnIndexOrThrow(_stmt,
            "keywordDetectionEnabled")
        val _columnIndexOfContextLimitStrategy: Int = getColumnIndexOrThrow(_stmt,
            "contextLimitStrategy")
        val _columnIndexOfMaxContextTurns: Int = getColumnIndexOrThrow(_stmt, "maxContextTurns")
        val _columnIndexOfDequeueContextTurns: Int = getColumnIndexOrThrow(_stmt,
            "dequeueContextTurns")
        val _columnIndexOfLlmCompressInstruction: Int = getColumnIndexOrThrow(_stmt,
            "llmCompressInstruction")
        val _columnIndexOfLlmCompressKeepRecent: Int = getColumnIndexOrThrow(_stmt,
            "llmCompressKeepRecent")
        val _columnIndexOfLlmCompressProviderId: Int = getColumnIndexOrThrow(_stmt,
            "llmCompressProviderId")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // One map per child table, keyed by profile id. The first pass gives every id an empty
        // list, so a profile with no children still ends up holding an empty list rather than
        // lacking an entry.
        val _collectionAdminUids: ArrayMap<String, MutableList<ConfigAdminUidEntity>> = ArrayMap()
        val _collectionWakeWords: ArrayMap<String, MutableList<ConfigWakeWordEntity>> = ArrayMap()
        val _collectionWhitelistEntries: ArrayMap<String, MutableList<ConfigWhitelistEntryEntity>> = ArrayMap()
        val _collectionKeywordPatterns: ArrayMap<String, MutableList<ConfigKeywordPatternEntity>> = ArrayMap()
        val _collectionTextRules: ArrayMap<String, MutableList<ConfigTextRuleEntity>> = ArrayMap()
        val _collectionMcpServers: ArrayMap<String, MutableList<ConfigMcpServerEntity>> = ArrayMap()
        val _collectionSkills: ArrayMap<String, MutableList<ConfigSkillEntity>> = ArrayMap()
        // The first pass reads only the id column. Example: profiles p1 and p2 leave each of the
        // seven maps with keys p1 and p2, each mapped to an empty list.
        while (_stmt.step()) {
          val _tmpKey: String
          // Each map reads the id column separately. The containsKey check keeps a repeated id
          // from replacing a list that is already in the map.
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionAdminUids.containsKey(_tmpKey)) {
            _collectionAdminUids.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionWakeWords.containsKey(_tmpKey_1)) {
            _collectionWakeWords.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionWhitelistEntries.containsKey(_tmpKey_2)) {
            _collectionWhitelistEntries.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          if (!_collectionKeywordPatterns.containsKey(_tmpKey_3)) {
            _collectionKeywordPatterns.put(_tmpKey_3, mutableListOf())
          }
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfId)
          if (!_collectionTextRules.containsKey(_tmpKey_4)) {
            _collectionTextRules.put(_tmpKey_4, mutableListOf())
          }
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfId)
          if (!_collectionMcpServers.containsKey(_tmpKey_5)) {
            _collectionMcpServers.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          if (!_collectionSkills.containsKey(_tmpKey_6)) {
            _collectionSkills.put(_tmpKey_6, mutableListOf())
          }
        }
        // reset rewinds the same prepared statement, so the second pass steps over the same rows
        // without preparing the SELECT again.
        _stmt.reset()
        // The seven relation loads run one after another on this connection. Each fills the lists
        // of its own map in place, so the lists the second pass picks up are already complete.
        __fetchRelationshipconfigAdminUidsAscomElverelAndroidDataDbConfigAdminUidEntity(_connection,
            _collectionAdminUids)
        __fetchRelationshipconfigWakeWordsAscomElverelAndroidDataDbConfigWakeWordEntity(_connection,
            _collectionWakeWords)
        __fetchRelationshipconfigWhitelistEntriesAscomElverelAndroidDataDbConfigWhitelistEntryEntity(_connection,
            _collectionWhitelistEntries)
        __fetchRelationshipconfigKeywordPatternsAscomElverelAndroidDataDbConfigKeywordPatternEntity(_connection,
            _collectionKeywordPatterns)
        __fetchRelationshipconfigTextRulesAscomElverelAndroidDataDbConfigTextRuleEntity(_connection,
            _collectionTextRules)
        __fetchRelationshipconfigMcpServersAscomElverelAndroidDataDbConfigMcpServerEntity(_connection,
            _collectionMcpServers)
        __fetchRelationshipconfigSkillsAscomElverelAndroidDataDbConfigSkillEntity(_connection,
            _collectionSkills)
        // The second pass rebuilds each profile entity from its columns and pairs it with the
        // seven filled lists.
        val _result: MutableList<ConfigAggregate> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConfigAggregate
          val _tmpConfig: ConfigProfileEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDefaultChatProviderId: String
          _tmpDefaultChatProviderId = _stmt.getText(_columnIndexOfDefaultChatProviderId)
          val _tmpDefaultVisionProviderId: String
          _tmpDefaultVisionProviderId = _stmt.getText(_columnIndexOfDefaultVisionProviderId)
          val _tmpDefaultSttProviderId: String
          _tmpDefaultSttProviderId = _stmt.getText(_columnIndexOfDefaultSttProviderId)
          val _tmpDefaultTtsProviderId: String
          _tmpDefaultTtsProviderId = _stmt.getText(_columnIndexOfDefaultTtsProviderId)
          val _tmpSttEnabled: Boolean
          val _tmp: Int
          // Boolean columns come back as Long, are narrowed to Int and compared with zero: a
          // stored 1 gives true and a stored 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfSttEnabled).toInt()
          _tmpSttEnabled = _tmp != 0
          val _tmpTtsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfTtsEnabled).toInt()
          _tmpTtsEnabled = _tmp_1 != 0
          val _tmpAlwaysTtsEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAlwaysTtsEnabled).toInt()
          _tmpAlwaysTtsEnabled = _tmp_2 != 0
          val _tmpTtsReadBracketedContent: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTtsReadBracketedContent).toInt()
          _tmpTtsReadBracketedContent = _tmp_3 != 0
          val _tmpTextStreamingEnabled: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfTextStreamingEnabled).toInt()
          _tmpTextStreamingEnabled = _tmp_4 != 0
          val _tmpVoiceStreamingEnabled: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfVoiceStreamingEnabled).toInt()
          _tmpVoiceStreamingEnabled = _tmp_5 != 0
          val _tmpStreamingMessageIntervalMs: Int
          // This integer is narrowed straight from Long to Int with no range check, in contrast to
          // the boolean columns, which are compared with zero.
          _tmpStreamingMessageIntervalMs = _stmt.getLong(_columnIndexOfStreamingMessageIntervalMs).toInt()
          val _tmpRealWorldTimeAwarenessEnabled: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfRealWorldTimeAwarenessEnabled).toInt()
          _tmpRealWorldTimeAwarenessEnabled = _tmp_6 != 0
          val _tmpImageCaptionTextEnabled: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfImageCaptionTextEnabled).toInt()
          _tmpImageCaptionTextEnabled = _tmp_7 != 0
          val _tmpWebSearchEnabled: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfWebSearchEnabled).toInt()
          _tmpWebSearchEnabled = _tmp_8 != 0
          val _tmpProactiveEnabled: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfProactiveEnabled).toInt()
          _tmpProactiveEnabled = _tmp_9 != 0
          val _tmpIncludeScheduledTaskConversationContext: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIncludeScheduledTaskConversationContext).toInt()
          _tmpIncludeScheduledTaskConversationContext = _tmp_10 != 0
          val _tmpTtsVoiceId: String
          // Text columns are read with getText directly into non-null String values.
          _tmpTtsVoiceId = _stmt.getText(_columnIndexOfTtsVoiceId)
          val _tmpPluginCommandsAdminOnlyEnabled: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfPluginCommandsAdminOnlyEnabled).toInt()
          _tmpPluginCommandsAdminOnlyEnabled = _tmp_11 != 0
          val _tmpSessionIsolationEnabled: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfSessionIsolationEnabled).toInt()
          _tmpSessionIsolationEnabled = _tmp_12 != 0
          val _tmpWakeWordsAdminOnlyEnabled: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfWakeWordsAdminOnlyEnabled).toInt()
          _tmpWakeWordsAdminOnlyEnabled = _tmp_13 != 0
          val _tmpPrivateChatRequiresWakeWord: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfPrivateChatRequiresWakeWord).toInt()
          _tmpPrivateChatRequiresWakeWord = _tmp_14 != 0
          val _tmpReplyTextPrefix: String
          _tmpReplyTextPrefix = _stmt.getText(_columnIndexOfReplyTextPrefix)
          val _tmpQuoteSenderMessageEnabled: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfQuoteSenderMessageEnabled).toInt()
          _tmpQuoteSenderMessageEnabled = _tmp_15 != 0
          val _tmpMentionSenderEnabled: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfMentionSenderEnabled).toInt()
          _tmpMentionSenderEnabled = _tmp_16 != 0
          val _tmpReplyOnAtOnlyEnabled: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfReplyOnAtOnlyEnabled).toInt()
          _tmpReplyOnAtOnlyEnabled = _tmp_17 != 0
          val _tmpWhitelistEnabled: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfWhitelistEnabled).toInt()
          _tmpWhitelistEnabled = _tmp_18 != 0
          val _tmpLogOnWhitelistMiss: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfLogOnWhitelistMiss).toInt()
          _tmpLogOnWhitelistMiss = _tmp_19 != 0
          val _tmpAdminGroupBypassWhitelistEnabled: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfAdminGroupBypassWhitelistEnabled).toInt()
          _tmpAdminGroupBypassWhitelistEnabled = _tmp_20 != 0
          val _tmpAdminPrivateBypassWhitelistEnabled: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAdminPrivateBypassWhitelistEnabled).toInt()
          _tmpAdminPrivateBypassWhitelistEnabled = _tmp_21 != 0
          val _tmpIgnoreSelfMessageEnabled: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIgnoreSelfMessageEnabled).toInt()
          _tmpIgnoreSelfMessageEnabled = _tmp_22 != 0
          val _tmpIgnoreAtAllEventEnabled: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIgnoreAtAllEventEnabled).toInt()
          _tmpIgnoreAtAllEventEnabled = _tmp_23 != 0
          val _tmpReplyWhenPermissionDenied: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfReplyWhenPermissionDenied).toInt()
          _tmpReplyWhenPermissionDenied = _tmp_24 != 0
          val _tmpRateLimitWindowSeconds: Int
          // The rate-limit settings come back as two Ints and a free-text strategy. No range or
          // value check is applied on the way out.
          _tmpRateLimitWindowSeconds = _stmt.getLong(_columnIndexOfRateLimitWindowSeconds).toInt()
          val _tmpRateLimitMaxCount: Int
          _tmpRateLimitMaxCount = _stmt.getLong(_columnIndexOfRateLimitMaxCount).toInt()
          val _tmpRateLimitStrategy: String
          _tmpRateLimitStrategy = _stmt.getText(_columnIndexOfRateLimitStrategy)
          val _tmpKeywordDetectionEnabled: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfKeywordDetectionEnabled).toInt()
          _tmpKeywordDetectionEnabled = _tmp_25 != 0
          val _tmpContextLimitStrategy: String
          _tmpContextLimitStrategy = _stmt.getText(_columnIndexOfContextLimitStrategy)
          val _tmpMaxContextTurns: Int
          _tmpMaxContextTurns = _stmt.getLong(_columnIndexOfMaxContextTurns).toInt()
          val _tmpDequeueContextTurns: Int
          _tmpDequeueContextTurns = _stmt.getLong(_columnIndexOfDequeueContextTurns).toInt()
          val _tmpLlmCompressInstruction: String
          _tmpLlmCompressInstruction = _stmt.getText(_columnIndexOfLlmCompressInstruction)
          val _tmpLlmCompressKeepRecent: Int
          _tmpLlmCompressKeepRecent = _stmt.getLong(_columnIndexOfLlmCompressKeepRecent).toInt()
          val _tmpLlmCompressProviderId: String
          _tmpLlmCompressProviderId = _stmt.getText(_columnIndexOfLlmCompressProviderId)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpUpdatedAt: Long
          // updatedAt is read as a full Long, without narrowing.
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are passed by position, so their order must follow ConfigProfileEntity's
          // constructor parameters exactly. Two adjacent Boolean or String arguments swapped here
          // would still compile.
          _tmpConfig =
              ConfigProfileEntity(_tmpId,_tmpName,_tmpDefaultChatProviderId,_tmpDefaultVisionProviderId,_tmpDefaultSttProviderId,_tmpDefaultTtsProviderId,_tmpSttEnabled,_tmpTtsEnabled,_tmpAlwaysTtsEnabled,_tmpTtsReadBracketedContent,_tmpTextStreamingEnabled,_tmpVoiceStreamingEnabled,_tmpStreamingMessageIntervalMs,_tmpRealWorldTimeAwarenessEnabled,_tmpImageCaptionTextEnabled,_tmpWebSearchEnabled,_tmpProactiveEnabled,_tmpIncludeScheduledTaskConversationContext,_tmpTtsVoiceId,_tmpPluginCommandsAdminOnlyEnabled,_tmpSessionIsolationEnabled,_tmpWakeWordsAdminOnlyEnabled,_tmpPrivateChatRequiresWakeWord,_tmpReplyTextPrefix,_tmpQuoteSenderMessageEnabled,_tmpMentionSenderEnabled,_tmpReplyOnAtOnlyEnabled,_tmpWhitelistEnabled,_tmpLogOnWhitelistMiss,_tmpAdminGroupBypassWhitelistEnabled,_tmpAdminPrivateBypassWhitelistEnabled,_tmpIgnoreSelfMessageEnabled,_tmpIgnoreAtAllEventEnabled,_tmpReplyWhenPermissionDenied,_tmpRateLimitWindowSeconds,_tmpRateLimitMaxCount,_tmpRateLimitStrategy,_tmpKeywordDetectionEnabled,_tmpContextLimitStrategy,_tmpMaxContextTurns,_tmpDequeueContextTurns,_tmpLlmCompressInstruction,_tmpLlmCompressKeepRecent,_tmpLlmCompressProviderId,_tmpSortIndex,_tmpUpdatedAt)
          val _tmpAdminUidsCollection: MutableList<ConfigAdminUidEntity>
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          // getValue throws if the key is absent. The first pass put every id into every map, so
          // for each row read here the lookup finds a list.
          _tmpAdminUidsCollection = _collectionAdminUids.getValue(_tmpKey_7)
          val _tmpWakeWordsCollection: MutableList<ConfigWakeWordEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          _tmpWakeWordsCollection = _collectionWakeWords.getValue(_tmpKey_8)
          val _tmpWhitelistEntriesCollection: MutableList<ConfigWhitelistEntryEntity>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpWhitelistEntriesCollection = _collectionWhitelistEntries.getValue(_tmpKey_9)
          val _tmpKeywordPatternsCollection: MutableList<ConfigKeywordPatternEntity>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpKeywordPatternsCollection = _collectionKeywordPatterns.getValue(_tmpKey_10)
          val _tmpTextRulesCollection: MutableList<ConfigTextRuleEntity>
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(_columnIndexOfId)
          _tmpTextRulesCollection = _collectionTextRules.getValue(_tmpKey_11)
          val _tmpMcpServersCollection: MutableList<ConfigMcpServerEntity>
          val _tmpKey_12: String
          _tmpKey_12 = _stmt.getText(_columnIndexOfId)
          _tmpMcpServersCollection = _collectionMcpServers.getValue(_tmpKey_12)
          val _tmpSkillsCollection: MutableList<ConfigSkillEntity>
          val _tmpKey_13: String
          _tmpKey_13 = _stmt.getText(_columnIndexOfId)
          _tmpSkillsCollection = _collectionSkills.getValue(_tmpKey_13)
          // The aggregate holds the very lists stored in the maps, not copies.
          _item =
              ConfigAggregate(_tmpConfig,_tmpAdminUidsCollection,_tmpWakeWordsCollection,_tmpWhitelistEntriesCollection,_tmpKeywordPatternsCollection,_tmpTextRulesCollection,_tmpMcpServersCollection,_tmpSkillsCollection)
          // Aggregates are appended in row order, so the result keeps the sortIndex, updatedAt
          // ordering of the SELECT.
          _result.add(_item)
        }
        // The block's last expression is the value the Flow emits for this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of the observed read. It uses the same SELECT and the same two-pass
   * assembly, run on a read-only connection inside a transaction, so the profile rows and all
   * seven child loads see one consistent state of the database. With no profiles, the first pass
   * leaves every map empty and each relation load returns at once.
   */
  public override suspend fun listConfigAggregates(): List<ConfigAggregate> {
    val _sql: String = "SELECT * FROM config_profiles ORDER BY sortIndex ASC, updatedAt ASC"
    // isReadOnly true and inTransaction true. The transaction keeps a write on another connection
    // from landing between the profile SELECT and the child queries.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by column name, so the column order of SELECT * does not matter to
        // this code.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDefaultChatProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultChatProviderId")
        val _columnIndexOfDefaultVisionProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultVisionProviderId")
        val _columnIndexOfDefaultSttProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultSttProviderId")
        val _columnIndexOfDefaultTtsProviderId: Int = getColumnIndexOrThrow(_stmt,
            "defaultTtsProviderId")
        val _columnIndexOfSttEnabled: Int = getColumnIndexOrThrow(_stmt, "sttEnabled")
        val _columnIndexOfTtsEnabled: Int = getColumnIndexOrThrow(_stmt, "ttsEnabled")
        val _columnIndexOfAlwaysTtsEnabled: Int = getColumnIndexOrThrow(_stmt, "alwaysTtsEnabled")
        val _columnIndexOfTtsReadBracketedContent: Int = getColumnIndexOrThrow(_stmt,
            "ttsReadBracketedContent")
        val _columnIndexOfTextStreamingEnabled: Int = getColumnIndexOrThrow(_stmt,
            "textStreamingEnabled")
        val _columnIndexOfVoiceStreamingEnabled: Int = getColumnIndexOrThrow(_stmt,
            "voiceStreamingEnabled")
        val _columnIndexOfStreamingMessageIntervalMs: Int = getColumnIndexOrThrow(_stmt,
            "streamingMessageIntervalMs")
        val _columnIndexOfRealWorldTimeAwarenessEnabled: Int = getColumnIndexOrThrow(_stmt,
            "realWorldTimeAwarenessEnabled")
        val _columnIndexOfImageCaptionTextEnabled: Int = getColumnIndexOrThrow(_stmt,
            "imageCaptionTextEnabled")
        val _columnIndexOfWebSearchEnabled: Int = getColumnIndexOrThrow(_stmt, "webSearchEnabled")
        val _columnIndexOfProactiveEnabled: Int = getColumnIndexOrThrow(_stmt, "proactiveEnabled")
        val _columnIndexOfIncludeScheduledTaskConversationContext: Int = getColumnIndexOrThrow(_stmt,
            "includeScheduledTaskConversationContext")
        val _columnIndexOfTtsVoiceId: Int = getColumnIndexOrThrow(_stmt, "ttsVoiceId")
        val _columnIndexOfPluginCommandsAdminOnlyEnabled: Int = getColumnIndexOrThrow(_stmt,
            "pluginCommandsAdminOnlyEnabled")
        val _columnIndexOfSessionIsolationEnabled: Int = getColumnIndexOrThrow(_stmt,
            "sessionIsolationEnabled")
        val _columnIndexOfWakeWordsAdminOnlyEnabled: Int = getColumnIndexOrThrow(_stmt,
            "wakeWordsAdminOnlyEnabled")
        val _columnIndexOfPrivateChatRequiresWakeWord: Int = getColumnIndexOrThrow(_stmt,
            "privateChatRequiresWakeWord")
        val _columnIndexOfReplyTextPrefix: Int = getColumnIndexOrThrow(_stmt, "replyTextPrefix")
        val _columnIndexOfQuoteSenderMessageEnabled: Int = getColumnIndexOrThrow(_stmt,
            "quoteSenderMessageEnabled")
        val _columnIndexOfMentionSenderEnabled: Int = getColumnIndexOrThrow(_stmt,
            "mentionSenderEnabled")
        val _columnIndexOfReplyOnAtOnlyEnabled: Int = getColumnIndexOrThrow(_stmt,
            "replyOnAtOnlyEnabled")
        val _columnIndexOfWhitelistEnabled: Int = getColumnIndexOrThrow(_stmt, "whitelistEnabled")
        val _columnIndexOfLogOnWhitelistMiss: Int = getColumnIndexOrThrow(_stmt, "logOnWhitelistMiss")
        val _columnIndexOfAdminGroupBypassWhitelistEnabled: Int = getColumnIndexOrThrow(_stmt,
            "adminGroupBypassWhitelistEnabled")
        val _columnIndexOfAdminPrivateBypassWhitelistEnabled: Int = getColumnIndexOrThrow(_stmt,
            "adminPrivateBypassWhitelistEnabled")
        val _columnIndexOfIgnoreSelfMessageEnabled: Int = getColumnIndexOrThrow(_stmt,
            "ignoreSelfMessageEnabled")
        val _columnIndexOfIgnoreAtAllEventEnabled: Int = getColumnIndexOrThrow(_stmt,
            "ignoreAtAllEventEnabled")
        val _columnIndexOfReplyWhenPermissionDenied: Int = getColumnIndexOrThrow(_stmt,
            "replyWhenPermissionDenied")
        val _columnIndexOfRateLimitWindowSeconds: Int = getColumnIndexOrThrow(_stmt,
            "rateLimitWindowSeconds")
        val _columnIndexOfRateLimitMaxCount: Int = getColumnIndexOrThrow(_stmt, "rateLimitMaxCount")
        val _columnIndexOfRateLimitStrategy: Int = getColumnIndexOrThrow(_stmt, "rateLimitStrategy")
        val _columnIndexOfKeywordDetectionEnabled: Int = getColumnIndexOrThrow(_stmt,
            "keywordDetectionEnabled")
        val _columnIndexOfContextLimitStrategy: Int = getColumnIndexOrThrow(_stmt,
            "contextLimitStrategy")
        val _columnIndexOfMaxContextTurns: Int = getColumnIndexOrThrow(_stmt, "maxContextTurns")
        val _columnIndexOfDequeueContextTurns: Int = getColumnIndexOrThrow(_stmt,
            "dequeueContextTurns")
        val _columnIndexOfLlmCompressInstruction: Int = getColumnIndexOrThrow(_stmt,
            "llmCompressInstruction")
        val _columnIndexOfLlmCompressKeepRecent: Int = getColumnIndexOrThrow(_stmt,
            "llmCompressKeepRecent")
        val _columnIndexOfLlmCompressProviderId: Int = getColumnIndexOrThrow(_stmt,
            "llmCompressProviderId")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // These maps belong to this call alone and are discarded once the list is returned.
        val _collectionAdminUids: ArrayMap<String, MutableList<ConfigAdminUidEntity>> = ArrayMap()
        val _collectionWakeWords: ArrayMap<String, MutableList<ConfigWakeWordEntity>> = ArrayMap()
        val _collectionWhitelistEntries: ArrayMap<String, MutableList<ConfigWhitelistEntryEntity>> = ArrayMap()
        val _collectionKeywordPatterns: ArrayMap<String, MutableList<ConfigKeywordPatternEntity>> = ArrayMap()
        val _collectionTextRules: ArrayMap<String, MutableList<ConfigTextRuleEntity>> = ArrayMap()
        val _collectionMcpServers: ArrayMap<String, MutableList<ConfigMcpServerEntity>> = ArrayMap()
        val _collectionSkills: ArrayMap<String, MutableList<ConfigSkillEntity>> = ArrayMap()
        // Pass one again only gathers keys. Nothing about a profile beyond its id is read here.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionAdminUids.containsKey(_tmpKey)) {
            _collectionAdminUids.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionWakeWords.containsKey(_tmpKey_1)) {
            _collectionWakeWords.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionWhitelistEntries.containsKey(_tmpKey_2)) {
            _collectionWhitelistEntries.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          if (!_collectionKeywordPatterns.containsKey(_tmpKey_3)) {
            _collectionKeywordPatterns.put(_tmpKey_3, mutableListOf())
          }
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfId)
          if (!_collectionTextRules.containsKey(_tmpKey_4)) {
            _collectionTextRules.put(_tmpKey_4, mutableListOf())
          }
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfId)
          if (!_collectionMcpServers.containsKey(_tmpKey_5)) {
            _collectionMcpServers.put(_tmpKey_5, mutableListOf())
          }
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          if (!_collectionSkills.containsKey(_tmpKey_6)) {
            _collectionSkills.put(_tmpKey_6, mutableListOf())
          }
        }
        // The statement is rewound so the profile rows can be read a second time in full.
        _stmt.reset()
        // Each call issues at most one query per batch of keys and fills lists that are shared
        // with the maps above.
        __fetchRelationshipconfigAdminUidsAscomElverelAndroidDataDbConfigAdminUidEntity(_connection,
            _collectionAdminUids)
        __fetchRelationshipconfigWakeWordsAscomElverelAndroidDataDbConfigWakeWordEntity(_connection,
            _collectionWakeWords)
        __fetchRelationshipconfigWhitelistEntriesAscomElverelAndroidDataDbConfigWhitelistEntryEntity(_connection,
            _collectionWhitelistEntries)
        __fetchRelationshipconfigKeywordPatternsAscomElverelAndroidDataDbConfigKeywordPatternEntity(_connection,
            _collectionKeywordPatterns)
        __fetchRelationshipconfigTextRulesAscomElverelAndroidDataDbConfigTextRuleEntity(_connection,
            _collectionTextRules)
        __fetchRelationshipconfigMcpServersAscomElverelAndroidDataDbConfigMcpServerEntity(_connection,
            _collectionMcpServers)
        __fetchRelationshipconfigSkillsAscomElverelAndroidDataDbConfigSkillEntity(_connection,
            _collectionSkills)
        val _result: MutableList<ConfigAggregate> = mutableListOf()
        // Pass two converts each row. A profile whose children were all missing still gets seven
        // empty lists.
        while (_stmt.step()) {
          val _item: ConfigAggregate
          val _tmpConfig: ConfigProfileEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDefaultChatProviderId: String
          _tmpDefaultChatProviderId = _stmt.getText(_columnIndexOfDefaultChatProviderId)
          val _tmpDefaultVisionProviderId: String
          _tmpDefaultVisionProviderId = _stmt.getText(_columnIndexOfDefaultVisionProviderId)
          val _tmpDefaultSttProviderId: String
          _tmpDefaultSttProviderId = _stmt.getText(_columnIndexOfDefaultSttProviderId)
          val _tmpDefaultTtsProviderId: String
          _tmpDefaultTtsProviderId = _stmt.getText(_columnIndexOfDefaultTtsProviderId)
          val _tmpSttEnabled: Boolean
          val _tmp: Int
          // Example: a stored sttEnabled of 0 gives false, and 1 gives true.
          _tmp = _stmt.getLong(_columnIndexOfSttEnabled).toInt()
          _tmpSttEnabled = _tmp != 0
          val _tmpTtsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfTtsEnabled).toInt()
          _tmpTtsEnabled = _tmp_1 != 0
          val _tmpAlwaysTtsEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfAlwaysTtsEnabled).toInt()
          _tmpAlwaysTtsEnabled = _tmp_2 != 0
          val _tmpTtsReadBracketedContent: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTtsReadBracketedContent).toInt()
          _tmpTtsReadBracketedContent = _tmp_3 != 0
          val _tmpTextStreamingEnabled: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfTextStreamingEnabled).toInt()
          _tmpTextStreamingEnabled = _tmp_4 != 0
          val _tmpVoiceStreamingEnabled: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfVoiceStreamingEnabled).toInt()
          _tmpVoiceStreamingEnabled = _tmp_5 != 0
          val _tmpStreamingMessageIntervalMs: Int
          // Example: a stored 500 is narrowed to the Int 500. Only values outside the Int range
          // would change in the narrowing.
          _tmpStreamingMessageIntervalMs = _stmt.getLong(_columnIndexOfStreamingMessageIntervalMs).toInt()
          val _tmpRealWorldTimeAwarenessEnabled: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfRealWorldTimeAwarenessEnabled).toInt()
          _tmpRealWorldTimeAwarenessEnabled = _tmp_6 != 0
          val _tmpImageCaptionTextEnabled: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfImageCaptionTextEnabled).toInt()
          _tmpImageCaptionTextEnabled = _tmp_7 != 0
          val _tmpWebSearchEnabled: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfWebSearchEnabled).toInt()
          _tmpWebSearchEnabled = _tmp_8 != 0
          val _tmpProactiveEnabled: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfProactiveEnabled).toInt()
          _tmpProactiveEnabled = _tmp_9 != 0
          val _tmpIncludeScheduledTaskConversationContext: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIncludeScheduledTaskConversationContext).toInt()
          _tmpIncludeScheduledTaskConversationContext = _tmp_10 != 0
          val _tmpTtsVoiceId: String
          _tmpTtsVoiceId = _stmt.getText(_columnIndexOfTtsVoiceId)
          val _tmpPluginCommandsAdminOnlyEnabled: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfPluginCommandsAdminOnlyEnabled).toInt()
          _tmpPluginCommandsAdminOnlyEnabled = _tmp_11 != 0
          val _tmpSessionIsolationEnabled: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfSessionIsolationEnabled).toInt()
          _tmpSessionIsolationEnabled = _tmp_12 != 0
          val _tmpWakeWordsAdminOnlyEnabled: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfWakeWordsAdminOnlyEnabled).toInt()
          _tmpWakeWordsAdminOnlyEnabled = _tmp_13 != 0
          val _tmpPrivateChatRequiresWakeWord: Boolean
          val _tmp_14: Int
          _tmp_14 = _stmt.getLong(_columnIndexOfPrivateChatRequiresWakeWord).toInt()
          _tmpPrivateChatRequiresWakeWord = _tmp_14 != 0
          val _tmpReplyTextPrefix: String
          _tmpReplyTextPrefix = _stmt.getText(_columnIndexOfReplyTextPrefix)
          val _tmpQuoteSenderMessageEnabled: Boolean
          val _tmp_15: Int
          _tmp_15 = _stmt.getLong(_columnIndexOfQuoteSenderMessageEnabled).toInt()
          _tmpQuoteSenderMessageEnabled = _tmp_15 != 0
          val _tmpMentionSenderEnabled: Boolean
          val _tmp_16: Int
          _tmp_16 = _stmt.getLong(_columnIndexOfMentionSenderEnabled).toInt()
          _tmpMentionSenderEnabled = _tmp_16 != 0
          val _tmpReplyOnAtOnlyEnabled: Boolean
          val _tmp_17: Int
          _tmp_17 = _stmt.getLong(_columnIndexOfReplyOnAtOnlyEnabled).toInt()
          _tmpReplyOnAtOnlyEnabled = _tmp_17 != 0
          val _tmpWhitelistEnabled: Boolean
          val _tmp_18: Int
          _tmp_18 = _stmt.getLong(_columnIndexOfWhitelistEnabled).toInt()
          _tmpWhitelistEnabled = _tmp_18 != 0
          val _tmpLogOnWhitelistMiss: Boolean
          val _tmp_19: Int
          _tmp_19 = _stmt.getLong(_columnIndexOfLogOnWhitelistMiss).toInt()
          _tmpLogOnWhitelistMiss = _tmp_19 != 0
          val _tmpAdminGroupBypassWhitelistEnabled: Boolean
          val _tmp_20: Int
          _tmp_20 = _stmt.getLong(_columnIndexOfAdminGroupBypassWhitelistEnabled).toInt()
          _tmpAdminGroupBypassWhitelistEnabled = _tmp_20 != 0
          val _tmpAdminPrivateBypassWhitelistEnabled: Boolean
          val _tmp_21: Int
          _tmp_21 = _stmt.getLong(_columnIndexOfAdminPrivateBypassWhitelistEnabled).toInt()
          _tmpAdminPrivateBypassWhitelistEnabled = _tmp_21 != 0
          val _tmpIgnoreSelfMessageEnabled: Boolean
          val _tmp_22: Int
          _tmp_22 = _stmt.getLong(_columnIndexOfIgnoreSelfMessageEnabled).toInt()
          _tmpIgnoreSelfMessageEnabled = _tmp_22 != 0
          val _tmpIgnoreAtAllEventEnabled: Boolean
          val _tmp_23: Int
          _tmp_23 = _stmt.getLong(_columnIndexOfIgnoreAtAllEventEnabled).toInt()
          _tmpIgnoreAtAllEventEnabled = _tmp_23 != 0
          val _tmpReplyWhenPermissionDenied: Boolean
          val _tmp_24: Int
          _tmp_24 = _stmt.getLong(_columnIndexOfReplyWhenPermissionDenied).toInt()
          _tmpReplyWhenPermissionDenied = _tmp_24 != 0
          val _tmpRateLimitWindowSeconds: Int
          _tmpRateLimitWindowSeconds = _stmt.getLong(_columnIndexOfRateLimitWindowSeconds).toInt()
          val _tmpRateLimitMaxCount: Int
          _tmpRateLimitMaxCount = _stmt.getLong(_columnIndexOfRateLimitMaxCount).toInt()
          val _tmpRateLimitStrategy: String
          _tmpRateLimitStrategy = _stmt.getText(_columnIndexOfRateLimitStrategy)
          val _tmpKeywordDetectionEnabled: Boolean
          val _tmp_25: Int
          _tmp_25 = _stmt.getLong(_columnIndexOfKeywordDetectionEnabled).toInt()
          _tmpKeywordDetectionEnabled = _tmp_25 != 0
          val _tmpContextLimitStrategy: String
          _tmpContextLimitStrategy = _stmt.getText(_columnIndexOfContextLimitStrategy)
          val _tmpMaxContextTurns: Int
          _tmpMaxContextTurns = _stmt.getLong(_columnIndexOfMaxContextTurns).toInt()
          val _tmpDequeueContextTurns: Int
          _tmpDequeueContextTurns = _stmt.getLong(_columnIndexOfDequeueContextTurns).toInt()
          val _tmpLlmCompressInstruction: String
          _tmpLlmCompressInstruction = _stmt.getText(_columnIndexOfLlmCompressInstruction)
          val _tmpLlmCompressKeepRecent: Int
          _tmpLlmCompressKeepRecent = _stmt.getLong(_columnIndexOfLlmCompressKeepRecent).toInt()
          val _tmpLlmCompressProviderId: String
          _tmpLlmCompressProviderId = _stmt.getText(_columnIndexOfLlmCompressProviderId)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The entity is built positionally, in the same order as the observed read.
          _tmpConfig =
              ConfigProfileEntity(_tmpId,_tmpName,_tmpDefaultChatProviderId,_tmpDefaultVisionProviderId,_tmpDefaultSttProviderId,_tmpDefaultTtsProviderId,_tmpSttEnabled,_tmpTtsEnabled,_tmpAlwaysTtsEnabled,_tmpTtsReadBracketedContent,_tmpTextStreamingEnabled,_tmpVoiceStreamingEnabled,_tmpStreamingMessageIntervalMs,_tmpRealWorldTimeAwarenessEnabled,_tmpImageCaptionTextEnabled,_tmpWebSearchEnabled,_tmpProactiveEnabled,_tmpIncludeScheduledTaskConversationContext,_tmpTtsVoiceId,_tmpPluginCommandsAdminOnlyEnabled,_tmpSessionIsolationEnabled,_tmpWakeWordsAdminOnlyEnabled,_tmpPrivateChatRequiresWakeWord,_tmpReplyTextPrefix,_tmpQuoteSenderMessageEnabled,_tmpMentionSenderEnabled,_tmpReplyOnAtOnlyEnabled,_tmpWhitelistEnabled,_tmpLogOnWhitelistMiss,_tmpAdminGroupBypassWhitelistEnabled,_tmpAdminPrivateBypassWhitelistEnabled,_tmpIgnoreSelfMessageEnabled,_tmpIgnoreAtAllEventEnabled,_tmpReplyWhenPermissionDenied,_tmpRateLimitWindowSeconds,_tmpRateLimitMaxCount,_tmpRateLimitStrategy,_tmpKeywordDetectionEnabled,_tmpContextLimitStrategy,_tmpMaxContextTurns,_tmpDequeueContextTurns,_tmpLlmCompressInstruction,_tmpLlmCompressKeepRecent,_tmpLlmCompressProviderId,_tmpSortIndex,_tmpUpdatedAt)
          val _tmpAdminUidsCollection: MutableList<ConfigAdminUidEntity>
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          // Each row takes its lists out of the seven maps by id. The lookup cannot miss, because
          // the first pass inserted every id.
          _tmpAdminUidsCollection = _collectionAdminUids.getValue(_tmpKey_7)
          val _tmpWakeWordsCollection: MutableList<ConfigWakeWordEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          _tmpWakeWordsCollection = _collectionWakeWords.getValue(_tmpKey_8)
          val _tmpWhitelistEntriesCollection: MutableList<ConfigWhitelistEntryEntity>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpWhitelistEntriesCollection = _collectionWhitelistEntries.getValue(_tmpKey_9)
          val _tmpKeywordPatternsCollection: MutableList<ConfigKeywordPatternEntity>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpKeywordPatternsCollection = _collectionKeywordPatterns.getValue(_tmpKey_10)
          val _tmpTextRulesCollection: MutableList<ConfigTextRuleEntity>
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(_columnIndexOfId)
          _tmpTextRulesCollection = _collectionTextRules.getValue(_tmpKey_11)
          val _tmpMcpServersCollection: MutableList<ConfigMcpServerEntity>
          val _tmpKey_12: String
          _tmpKey_12 = _stmt.getText(_columnIndexOfId)
          _tmpMcpServersCollection = _collectionMcpServers.getValue(_tmpKey_12)
          val _tmpSkillsCollection: MutableList<ConfigSkillEntity>
          val _tmpKey_13: String
          _tmpKey_13 = _stmt.getText(_columnIndexOfId)
          _tmpSkillsCollection = _collectionSkills.getValue(_tmpKey_13)
          // The eight constructor arguments are the profile followed by the seven child lists, in
          // the order the maps were declared.
          _item =
              ConfigAggregate(_tmpConfig,_tmpAdminUidsCollection,_tmpWakeWordsCollection,_tmpWhitelistEntriesCollection,_tmpKeywordPatternsCollection,_tmpTextRulesCollection,_tmpMcpServersCollection,_tmpSkillsCollection)
          _result.add(_item)
        }
        // The block's result becomes the suspend function's return value.
        _result
      } finally {
        // The statement is closed before the pooled connection is released.
        _stmt.close()
      }
    }
  }

  /**
   * Counts profile rows on a read-only connection, with no transaction, because a single statement
   * needs none.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM config_profiles"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, so the else branch that returns 0 only guards
        // against a statement that produces nothing.
        if (_stmt.step()) {
          val _tmp: Int
          // The count comes back as Long and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every profile whose id is not in ids. Example: for ids [a, b] the SQL reads DELETE
   * FROM config_profiles WHERE id NOT IN (?,?), with a bound to slot 1 and b to slot 2. An empty
   * list gives NOT IN (), which SQLite treats as true for every row, so all profiles are deleted.
   */
  protected override suspend fun deleteMissingConfigs(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_profiles WHERE id NOT IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one question mark per id, separated by commas, so the number of
    // slots matches the loop that binds them below.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The SQL text is built outside the connection block, because its length depends only on
    // ids.size.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Bind slots are 1-based, so the first id goes into slot 1.
      var _argIndex: Int = 1
      try {
        // A duplicate id takes its own slot but does not change which rows are deleted.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A DELETE yields no rows, so one step runs it to completion. This method does not report
        // how many rows were removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every profile row with one statement. The statement names only config_profiles; the
   * seven child tables are not listed in it.
   */
  protected override suspend fun clearConfigs(): Unit {
    val _sql: String = "DELETE FROM config_profiles"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the DELETE.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every admin uid row that belongs to any of the given profiles. Example: configIds [p1]
   * becomes DELETE FROM config_admin_uids WHERE configId IN (?). An empty list gives IN (), which
   * matches nothing, so no rows are deleted.
   */
  protected override suspend fun deleteAdminUids(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_admin_uids WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step finishes the delete. The whole statement runs inside this method's own write
        // transaction.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the wake words of the listed profiles. Rows under configIds not in the list are kept.
   */
  protected override suspend fun deleteWakeWords(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_wake_words WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step executes the built DELETE. Ids with no matching rows simply delete nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes whitelist entries for the listed profiles. With an empty list the IN () clause matches
   * no row.
   */
  protected override suspend fun deleteWhitelistEntries(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_whitelist_entries WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the delete to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes keyword patterns whose configId is in the list, using one bound parameter per id.
   */
  protected override suspend fun deleteKeywordPatterns(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_keyword_patterns WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A DELETE returns no rows, so one step is enough.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the text rule rows of the listed profiles. The placeholder count follows
   * configIds.size.
   */
  protected override suspend fun deleteTextRules(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_text_rules WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step executes the delete inside this method's write transaction.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes MCP server rows for the listed profiles. The JSON columns are not looked at; only
   * configId decides which rows are removed.
   */
  protected override suspend fun deleteMcpServers(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_mcp_servers WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step finishes the delete.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes skill rows whose configId is among configIds.
   */
  protected override suspend fun deleteSkills(configIds: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM config_skills WHERE configId IN (")
    val _inputSize: Int = configIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in configIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step executes the delete. No row count is returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills the lists in _map with the admin uid rows whose configId is a key of the map. Keys
   * without matching rows keep their empty lists, and rows whose configId is not a key are
   * skipped.
   */
  private
      fun __fetchRelationshipconfigAdminUidsAscomElverelAndroidDataDbConfigAdminUidEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigAdminUidEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    // No keys means there were no profile rows, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // With more than 999 keys, recursiveFetchArrayMap splits the map into sub-maps and calls this
    // same method on each one, so no single IN list exceeds that bound. Because the flag is true,
    // each sub-map carries the same list objects, and the rows land in the caller's lists without
    // being copied back.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigAdminUidsAscomElverelAndroidDataDbConfigAdminUidEntity(_connection,
            _tmpMap)
      }
      // The batched calls have already filled the lists, so this call must not query again with
      // the full key set.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only the three mapped columns are selected. There is no ORDER BY, so a profile's uids arrive
    // in whatever order SQLite returns them, not sorted by sortIndex.
    _stringBuilder.append("SELECT `configId`,`uid`,`sortIndex` FROM `config_admin_uids` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the key set's iteration order. Rows are matched back by configId, so this
    // order does not decide which list a row joins.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 for a missing column rather than throwing. In that case the
      // method returns early and the lists stay empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions follow the SELECT list above: configId is 0, uid is 1 and sortIndex is 2.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfUid: Int = 1
      val _columnIndexOfSortIndex: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A null here means the row's configId is not a key of this map or sub-map, and such rows
        // are dropped.
        val _tmpRelation: MutableList<ConfigAdminUidEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigAdminUidEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item_1 = ConfigAdminUidEntity(_tmpConfigId,_tmpUid,_tmpSortIndex)
          // Appending mutates a list already referenced from the map, so the caller sees the row
          // without any return value.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads wake words for the profile ids in _map. Example: keys {p1, p2} and rows (p1, hi, 0),
   * (p1, yo, 1) leave p1 with two words and p2 with an empty list.
   */
  private
      fun __fetchRelationshipconfigWakeWordsAscomElverelAndroidDataDbConfigWakeWordEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigWakeWordEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Key sets larger than 999 are handled in batches through recursive calls on sub-maps that
    // share these lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigWakeWordsAscomElverelAndroidDataDbConfigWakeWordEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // With no ORDER BY, the order of a profile's words comes from SQLite, and sortIndex is carried
    // along but not used to order the rows here.
    _stringBuilder.append("SELECT `configId`,`word`,`sortIndex` FROM `config_wake_words` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // A result without a configId column makes the method return before any row is read.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Column positions are constants that must stay in step with the SELECT list: configId,
      // word, sortIndex.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfWord: Int = 1
      val _columnIndexOfSortIndex: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // The map lookup ties each row to its profile's list. An unknown configId gives null and
        // the row is skipped.
        val _tmpRelation: MutableList<ConfigWakeWordEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigWakeWordEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpWord: String
          _tmpWord = _stmt.getText(_columnIndexOfWord)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item_1 = ConfigWakeWordEntity(_tmpConfigId,_tmpWord,_tmpSortIndex)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads whitelist entries for the keyed profiles and appends each one to the list of its
   * configId.
   */
  private
      fun __fetchRelationshipconfigWhitelistEntriesAscomElverelAndroidDataDbConfigWhitelistEntryEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigWhitelistEntryEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // When more than 999 profiles are present, each batch is queried separately and fills the same
    // shared lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigWhitelistEntriesAscomElverelAndroidDataDbConfigWhitelistEntryEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects configId, entry and sortIndex for the bound ids. The entries come back unsorted.
    _stringBuilder.append("SELECT `configId`,`entry`,`sortIndex` FROM `config_whitelist_entries` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If configId is absent from the result, the entries stay empty for every profile.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // The indices 0, 1 and 2 are the positions of configId, entry and sortIndex in the SELECT
      // above.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfEntry: Int = 1
      val _columnIndexOfSortIndex: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows for ids outside the map are ignored rather than added to a new list.
        val _tmpRelation: MutableList<ConfigWhitelistEntryEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigWhitelistEntryEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpEntry: String
          _tmpEntry = _stmt.getText(_columnIndexOfEntry)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item_1 = ConfigWhitelistEntryEntity(_tmpConfigId,_tmpEntry,_tmpSortIndex)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads keyword patterns for the keyed profiles, one IN query per batch of at most 999 ids.
   */
  private
      fun __fetchRelationshipconfigKeywordPatternsAscomElverelAndroidDataDbConfigKeywordPatternEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigKeywordPatternEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // The recursive batching lets a very large profile list still load without one oversized
    // statement.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigKeywordPatternsAscomElverelAndroidDataDbConfigKeywordPatternEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The pattern text is read back exactly as it was stored. This query does not sort by
    // sortIndex.
    _stringBuilder.append("SELECT `configId`,`pattern`,`sortIndex` FROM `config_keyword_patterns` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // A -1 index stops the load before any row is stepped, and the lists stay empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions 0, 1 and 2 correspond to configId, pattern and sortIndex.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfPattern: Int = 1
      val _columnIndexOfSortIndex: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only rows whose configId has a list in the map are converted.
        val _tmpRelation: MutableList<ConfigKeywordPatternEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigKeywordPatternEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpPattern: String
          _tmpPattern = _stmt.getText(_columnIndexOfPattern)
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          _item_1 = ConfigKeywordPatternEntity(_tmpConfigId,_tmpPattern,_tmpSortIndex)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads text rules for the keyed profiles. Every matching row is appended, so a profile's list
   * holds as many rules as the table has rows for its configId.
   */
  private
      fun __fetchRelationshipconfigTextRulesAscomElverelAndroidDataDbConfigTextRuleEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigTextRuleEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are split the same way as for the other child tables.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigTextRulesAscomElverelAndroidDataDbConfigTextRuleEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only two columns are selected, so the fixed positions below stop at 1.
    _stringBuilder.append("SELECT `configId`,`imageCaptionPrompt` FROM `config_text_rules` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If configId cannot be found in the result, every profile keeps an empty rule list.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // configId is at position 0 and imageCaptionPrompt at position 1, as in the SELECT.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfImageCaptionPrompt: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A row whose configId is not among the keys is not converted.
        val _tmpRelation: MutableList<ConfigTextRuleEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigTextRuleEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpImageCaptionPrompt: String
          _tmpImageCaptionPrompt = _stmt.getText(_columnIndexOfImageCaptionPrompt)
          _item_1 = ConfigTextRuleEntity(_tmpConfigId,_tmpImageCaptionPrompt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads MCP server rows for the keyed profiles. Each server is rebuilt from eleven columns and
   * appended to the list of its configId.
   */
  private
      fun __fetchRelationshipconfigMcpServersAscomElverelAndroidDataDbConfigMcpServerEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigMcpServerEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // More than 999 keys are fetched in batches that share the caller's lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigMcpServersAscomElverelAndroidDataDbConfigMcpServerEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The eleven selected columns define the fixed positions 0 to 10 used below. Adding a column
    // means updating both places.
    _stringBuilder.append("SELECT `configId`,`serverId`,`name`,`url`,`transport`,`command`,`argsJson`,`headersJson`,`timeoutSeconds`,`active`,`sortIndex` FROM `config_mcp_servers` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // A missing configId column ends the load early, leaving empty server lists.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These positions must match the SELECT order exactly; a mismatch would put, say, the url
      // into the name field without any error.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfServerId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfUrl: Int = 3
      val _columnIndexOfTransport: Int = 4
      val _columnIndexOfCommand: Int = 5
      val _columnIndexOfArgsJson: Int = 6
      val _columnIndexOfHeadersJson: Int = 7
      val _columnIndexOfTimeoutSeconds: Int = 8
      val _columnIndexOfActive: Int = 9
      val _columnIndexOfSortIndex: Int = 10
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Servers whose configId is not a key are skipped.
        val _tmpRelation: MutableList<ConfigMcpServerEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigMcpServerEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTransport: String
          _tmpTransport = _stmt.getText(_columnIndexOfTransport)
          val _tmpCommand: String
          _tmpCommand = _stmt.getText(_columnIndexOfCommand)
          val _tmpArgsJson: String
          _tmpArgsJson = _stmt.getText(_columnIndexOfArgsJson)
          val _tmpHeadersJson: String
          _tmpHeadersJson = _stmt.getText(_columnIndexOfHeadersJson)
          val _tmpTimeoutSeconds: Int
          // timeoutSeconds is narrowed from Long to Int, and active is set to true for any nonzero
          // stored value.
          _tmpTimeoutSeconds = _stmt.getLong(_columnIndexOfTimeoutSeconds).toInt()
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          // Arguments are positional and follow ConfigMcpServerEntity's constructor order.
          _item_1 =
              ConfigMcpServerEntity(_tmpConfigId,_tmpServerId,_tmpName,_tmpUrl,_tmpTransport,_tmpCommand,_tmpArgsJson,_tmpHeadersJson,_tmpTimeoutSeconds,_tmpActive,_tmpSortIndex)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads skills for the keyed profiles and appends each one to its configId's list.
   */
  private
      fun __fetchRelationshipconfigSkillsAscomElverelAndroidDataDbConfigSkillEntity(_connection:
      SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigSkillEntity>>): Unit {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Batches larger than 999 keys are loaded through recursive calls on sub-maps sharing these
    // lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipconfigSkillsAscomElverelAndroidDataDbConfigSkillEntity(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The eight columns are selected in a fixed order. Skills come back unsorted, so neither
    // priority nor sortIndex orders them here.
    _stringBuilder.append("SELECT `configId`,`skillId`,`name`,`description`,`content`,`priority`,`active`,`sortIndex` FROM `config_skills` WHERE `configId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result lacks configId, no skills are attached to any profile.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "configId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions 0 to 7 follow the SELECT order: configId, skillId, name, description, content,
      // priority, active, sortIndex.
      val _columnIndexOfConfigId: Int = 0
      val _columnIndexOfSkillId: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfDescription: Int = 3
      val _columnIndexOfContent: Int = 4
      val _columnIndexOfPriority: Int = 5
      val _columnIndexOfActive: Int = 6
      val _columnIndexOfSortIndex: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows whose configId is not a key are skipped.
        val _tmpRelation: MutableList<ConfigSkillEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ConfigSkillEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpSkillId: String
          _tmpSkillId = _stmt.getText(_columnIndexOfSkillId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpPriority: Int
          // priority is narrowed to Int, and active is true for any nonzero value.
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          // The skill is rebuilt positionally and appended to its profile's list.
          _item_1 =
              ConfigSkillEntity(_tmpConfigId,_tmpSkillId,_tmpName,_tmpDescription,_tmpContent,_tmpPriority,_tmpActive,_tmpSortIndex)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports that no type converters are needed. Every column here is read and written as text or a
   * 64-bit integer through the plain bind and get calls.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
