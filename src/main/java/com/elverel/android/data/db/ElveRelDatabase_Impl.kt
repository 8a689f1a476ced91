/*
 * Defines the concrete database class that sets up and checks the SQLite schema and hands out one
 * data access object per interface. Room calls createOpenDelegate to get a delegate. Its
 * createAllTables builds all 44 tables and their indexes in a new file. Its onOpen turns on
 * foreign key enforcement and starts change tracking, and its onPreMigrate clears sync triggers
 * before migrations run. Its onValidateSchema compares each table with the layout it expects and
 * stops at the first mismatch. createInvalidationTracker and clearAllTables name the same 44
 * tables, and getRequiredTypeConverterClasses names the same 17 interfaces that the lazy fields
 * and getters serve, so a new table or interface must be added in every one of these places
 * together.
 */
package com.elverel.android.data.db

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import com.elverel.android.data.db.cron.CronJobDao
import com.elverel.android.data.db.cron.CronJobDao_Impl
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao_Impl
import com.elverel.android.data.db.geofence.GeofenceRuleDao
import com.elverel.android.data.db.geofence.GeofenceRuleDao_Impl
import com.elverel.android.data.db.resource.ResourceCenterDao
import com.elverel.android.data.db.resource.ResourceCenterDao_Impl

import kotlin.reflect.KClass

/**
 * Generated database implementation. Its open delegate creates the schema, drops it, runs the
 * open and migration hooks, and validates every table against the expected layout.
 */
// The data access object holders are created lazily, each built on first use
// and tied to this database instance.
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class ElveRelDatabase_Impl : ElveRelDatabase() {
  /**
   * Each DAO is built on first access and then reused for the life of this database. Kotlin's
   * default lazy is synchronized, so concurrent first calls still share one instance. Every DAO
   * takes this database and goes through it for connections and change notification.
   * Building each object inside a lazy block means it runs only after this database is fully
   * constructed, so no object receives a half-initialized database through this. The default lazy
   * mode is synchronized, so two threads asking at once still share a single object.
   */
  private val _appPreferenceDao: Lazy<AppPreferenceDao> = lazy {
    // Adding a data access object takes three matching pieces in this class: a lazy field like
    // this one, an override getter that returns its value, and an entry keyed by the same
    // interface in getRequiredTypeConverterClasses. If the converter entry is left out, this class
    // gives Room no list of the converters that object relies on.
    AppPreferenceDao_Impl(this)
  }

  private val _botAggregateDao: Lazy<BotAggregateDao> = lazy {
    // Only botAggregateDao() reads this field, so no BotAggregateDao_Impl exists until that getter
    // runs for the first time, even if the database has been open for a while.
    BotAggregateDao_Impl(this)
  }

  private val _configAggregateDao: Lazy<ConfigAggregateDao> = lazy {
    // Inside the lazy block, `this` still means the ElveRelDatabase_Impl instance, because a lazy
    // initializer lambda has no receiver of its own. The object is therefore bound to this exact
    // database and not to any other instance of the class.
    ConfigAggregateDao_Impl(this)
  }

  private val _conversationAggregateDao: Lazy<ConversationAggregateDao> = lazy {
    // If this constructor throws, Kotlin's lazy stores no value, so the next
    // conversationAggregateDao() call runs the constructor again instead of returning a half-built
    // object.
    ConversationAggregateDao_Impl(this)
  }

  private val _personaAggregateDao: Lazy<PersonaAggregateDao> = lazy {
    // Nothing in this class drops or resets a cached value, so one PersonaAggregateDao_Impl serves
    // every caller until the database object itself is discarded.
    PersonaAggregateDao_Impl(this)
  }

  private val _providerAggregateDao: Lazy<ProviderAggregateDao> = lazy {
    // Reached only through providerAggregateDao(). Like every lazy here the field is private, so
    // other code can neither force it early nor replace the instance it holds.
    ProviderAggregateDao_Impl(this)
  }

  private val _pluginInstallAggregateDao: Lazy<PluginInstallAggregateDao> = lazy {
    // The interface type declared on this field is also the key used for it in
    // getRequiredTypeConverterClasses. The two must name the same type, or the converter entry
    // would describe a different object.
    PluginInstallAggregateDao_Impl(this)
  }

  private val _pluginCatalogDao: Lazy<PluginCatalogDao> = lazy {
    // PluginCatalogDao_Impl follows the same pattern. The interface it implements is declared on
    // the field, so the getter below returns the interface type without a cast.
    PluginCatalogDao_Impl(this)
  }

  private val _pluginConfigSnapshotDao: Lazy<PluginConfigSnapshotDao> = lazy {
    // As with the other lazies, the constructor runs on whichever thread first calls
    // pluginConfigSnapshotDao(). Any work done in that constructor therefore lands on that
    // caller's thread.
    PluginConfigSnapshotDao_Impl(this)
  }

  private val _pluginStateEntryDao: Lazy<PluginStateEntryDao> = lazy {
    // Each lazy holds its own lock, so building this object never waits on another DAO being built
    // at the same moment on a different thread.
    PluginStateEntryDao_Impl(this)
  }

  private val _downloadTaskDao: Lazy<DownloadTaskDao> = lazy {
    // The field is typed as the interface while the stored object is the _Impl class. The getter
    // can therefore hand it out as DownloadTaskDao without exposing the concrete type.
    DownloadTaskDao_Impl(this)
  }

  private val _savedQqAccountDao: Lazy<SavedQqAccountDao> = lazy {
    // Built the same way as its neighbours. savedQqAccountDao() is the only reader, and it
    // receives exactly this instance on every call.
    SavedQqAccountDao_Impl(this)
  }

  private val _ttsVoiceAssetAggregateDao: Lazy<TtsVoiceAssetAggregateDao> = lazy {
    // Last of the lazies declared in this package. The four below are imported from subpackages
    // but are constructed with the same single argument.
    TtsVoiceAssetAggregateDao_Impl(this)
  }

  /**
   * Cron, geofence and resource-center DAOs come from their own subpackages and follow the same
   * one-instance-per-database rule.
   * The scheduled-job objects come from their own subpackages but follow the same rule: built
   * once, on first request, against this database.
   */
  private val _cronJobDao: Lazy<CronJobDao> = lazy {
    // The class is imported from the cron subpackage. Like the others, the only thing the
    // constructor receives is this database, so it can reach tables only through this instance.
    CronJobDao_Impl(this)
  }

  private val _cronJobExecutionRecordDao: Lazy<CronJobExecutionRecordDao> = lazy {
    // CronJobExecutionRecordDao_Impl is built on its own and does not share an instance with the
    // cron job object above, even though both come from the same subpackage.
    CronJobExecutionRecordDao_Impl(this)
  }

  private val _geofenceRuleDao: Lazy<GeofenceRuleDao> = lazy {
    // Built on first call to geofenceRuleDao(). As with every field here, the lazy guarantees one
    // instance even when several threads ask for it at once.
    GeofenceRuleDao_Impl(this)
  }

  private val _resourceCenterDao: Lazy<ResourceCenterDao> = lazy {
    // This is the last lazy field. resourceCenterDao() at the end of the class is its only reader.
    ResourceCenterDao_Impl(this)
  }

  /**
   * Room calls this to get the delegate it drives while opening the file. Each call builds a new
   * anonymous delegate object. Every callback works only on the connection passed in and keeps no
   * state of its own, so the delegate can be rebuilt without side effects.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument, 24, is the schema version. Room compares it with the version stored in
    // the file to decide whether to create, migrate or simply open. The first string is the same
    // one that createAllTables writes into room_master_table, so the two copies must stay
    // identical. Any change to a table or index in this class needs a new version and matching
    // strings.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(24, "0ea643625d125603e38f543494c3ebeb", "1ad084f6ba393f2a85ac274506867452") {
      // Runs the statements one by one in this order on a file that has no schema yet. Every
      // CREATE uses IF NOT EXISTS, so running it against tables that already exist skips them
      // rather than failing. Each table that others reference is created before the tables that
      // point at it.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every identifier is wrapped in backticks, which SQLite accepts as quoting, so names like
        // `key`, `value` and `trigger` are read as column names rather than keywords. This table
        // is keyed by `key` alone, so a second row with the same key violates the primary key. It
        // has no foreign keys and no extra index, matching the empty sets built for it in
        // onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_preferences` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // Parent of bot_bound_qq_uins and bot_trigger_words, whose botId columns reference this
        // id. Columns such as defaultProviderId, defaultPersonaId and configProfileId are plain
        // TEXT without REFERENCES, so the database accepts values that name no existing row and
        // keeps them when the named row is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bots` (`id` TEXT NOT NULL, `platformName` TEXT NOT NULL, `displayName` TEXT NOT NULL, `tag` TEXT NOT NULL, `accountHint` TEXT NOT NULL, `autoReplyEnabled` INTEGER NOT NULL, `persistConversationLocally` INTEGER NOT NULL, `bridgeMode` TEXT NOT NULL, `bridgeEndpoint` TEXT NOT NULL, `defaultProviderId` TEXT NOT NULL, `defaultPersonaId` TEXT NOT NULL, `configProfileId` TEXT NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bot_bound_qq_uins` (`botId` TEXT NOT NULL, `uin` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`botId`, `uin`), FOREIGN KEY(`botId`) REFERENCES `bots`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The primary key already gives SQLite an index that starts with botId. This second index
        // puts sortIndex after botId, so the rows for one bot can be read in sortIndex order
        // straight from the index. It is not unique, so two rows for one bot may share a
        // sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bot_bound_qq_uins_botId_sortIndex` ON `bot_bound_qq_uins` (`botId`, `sortIndex`)")
        // Same shape as bot_bound_qq_uins: one row per (botId, word) pair, a per-bot position in
        // sortIndex, and removal together with the parent bots row. The same word may belong to
        // two different bots because the key is the pair, not the word.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bot_trigger_words` (`botId` TEXT NOT NULL, `word` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`botId`, `word`), FOREIGN KEY(`botId`) REFERENCES `bots`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Each index is created right after its table. The IF NOT EXISTS guard on both statements
        // keeps a repeated createAllTables from failing on objects already present.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bot_trigger_words_botId_sortIndex` ON `bot_trigger_words` (`botId`, `sortIndex`)")
        // Parent of nine tables that reference `config_profiles`(`id`) further down, each with ON
        // DELETE CASCADE. Deleting one profile row therefore removes its admin uids, wake words,
        // whitelist entries, keyword patterns, text rule, mcp servers, skills, geofence bindings
        // and resource projections. Every column is NOT NULL with no DEFAULT, so each insert must
        // supply all of them. llmCompressProviderId and the default provider columns are plain
        // TEXT with no REFERENCES.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_profiles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `defaultChatProviderId` TEXT NOT NULL, `defaultVisionProviderId` TEXT NOT NULL, `defaultSttProviderId` TEXT NOT NULL, `defaultTtsProviderId` TEXT NOT NULL, `sttEnabled` INTEGER NOT NULL, `ttsEnabled` INTEGER NOT NULL, `alwaysTtsEnabled` INTEGER NOT NULL, `ttsReadBracketedContent` INTEGER NOT NULL, `textStreamingEnabled` INTEGER NOT NULL, `voiceStreamingEnabled` INTEGER NOT NULL, `streamingMessageIntervalMs` INTEGER NOT NULL, `realWorldTimeAwarenessEnabled` INTEGER NOT NULL, `imageCaptionTextEnabled` INTEGER NOT NULL, `webSearchEnabled` INTEGER NOT NULL, `proactiveEnabled` INTEGER NOT NULL, `includeScheduledTaskConversationContext` INTEGER NOT NULL, `ttsVoiceId` TEXT NOT NULL, `pluginCommandsAdminOnlyEnabled` INTEGER NOT NULL, `sessionIsolationEnabled` INTEGER NOT NULL, `wakeWordsAdminOnlyEnabled` INTEGER NOT NULL, `privateChatRequiresWakeWord` INTEGER NOT NULL, `replyTextPrefix` TEXT NOT NULL, `quoteSenderMessageEnabled` INTEGER NOT NULL, `mentionSenderEnabled` INTEGER NOT NULL, `replyOnAtOnlyEnabled` INTEGER NOT NULL, `whitelistEnabled` INTEGER NOT NULL, `logOnWhitelistMiss` INTEGER NOT NULL, `adminGroupBypassWhitelistEnabled` INTEGER NOT NULL, `adminPrivateBypassWhitelistEnabled` INTEGER NOT NULL, `ignoreSelfMessageEnabled` INTEGER NOT NULL, `ignoreAtAllEventEnabled` INTEGER NOT NULL, `replyWhenPermissionDenied` INTEGER NOT NULL, `rateLimitWindowSeconds` INTEGER NOT NULL, `rateLimitMaxCount` INTEGER NOT NULL, `rateLimitStrategy` TEXT NOT NULL, `keywordDetectionEnabled` INTEGER NOT NULL, `contextLimitStrategy` TEXT NOT NULL, `maxContextTurns` INTEGER NOT NULL, `dequeueContextTurns` INTEGER NOT NULL, `llmCompressInstruction` TEXT NOT NULL, `llmCompressKeepRecent` INTEGER NOT NULL, `llmCompressProviderId` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // One row per (configId, uid) pair, so the same uid cannot be listed twice for a profile
        // but may appear under several profiles. The cascade from config_profiles clears these
        // rows with their profile.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_admin_uids` (`configId` TEXT NOT NULL, `uid` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `uid`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a profile's admin uids by sortIndex. The primary key alone indexes configId
        // followed by uid, which would give uid order instead.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_admin_uids_configId_sortIndex` ON `config_admin_uids` (`configId`, `sortIndex`)")
        // Same pair-keyed shape for wake words. Inserting an existing (configId, word) pair is
        // rejected by the primary key, whatever sortIndex it carries.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_wake_words` (`configId` TEXT NOT NULL, `word` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `word`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Non-unique, so two wake words in one profile may share a sortIndex. The index orders
        // them but does not stop such duplicates.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_wake_words_configId_sortIndex` ON `config_wake_words` (`configId`, `sortIndex`)")
        // Whitelist entries follow the same pattern, keyed by (configId, entry) and removed along
        // with their profile.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_whitelist_entries` (`configId` TEXT NOT NULL, `entry` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `entry`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Lets a profile's entries be read in sortIndex order through the index rather than sorted
        // after reading.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_whitelist_entries_configId_sortIndex` ON `config_whitelist_entries` (`configId`, `sortIndex`)")
        // Keyword patterns are keyed by (configId, pattern). Two identical pattern strings cannot
        // both belong to one profile.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_keyword_patterns` (`configId` TEXT NOT NULL, `pattern` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `pattern`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Same (configId, sortIndex) layout as the other list tables hanging off config_profiles.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_keyword_patterns_configId_sortIndex` ON `config_keyword_patterns` (`configId`, `sortIndex`)")
        // configId is both the whole primary key and the foreign key, so each profile can have at
        // most one row here: a one-to-one extension of config_profiles that is removed with it. No
        // sortIndex or extra index is needed, because there is only one row per profile.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_text_rules` (`configId` TEXT NOT NULL, `imageCaptionPrompt` TEXT NOT NULL, PRIMARY KEY(`configId`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // One row per (configId, serverId). argsJson and headersJson are NOT NULL TEXT, so an
        // empty value still needs some string and cannot be stored as NULL. The table cascades
        // away with its profile like the other config children.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_mcp_servers` (`configId` TEXT NOT NULL, `serverId` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `transport` TEXT NOT NULL, `command` TEXT NOT NULL, `argsJson` TEXT NOT NULL, `headersJson` TEXT NOT NULL, `timeoutSeconds` INTEGER NOT NULL, `active` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `serverId`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a profile's servers by sortIndex. The primary key would order them by serverId
        // instead.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_mcp_servers_configId_sortIndex` ON `config_mcp_servers` (`configId`, `sortIndex`)")
        // Skills are keyed by (configId, skillId) and carry both a priority and a sortIndex. These
        // are two separate integer columns, and only sortIndex is indexed.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_skills` (`configId` TEXT NOT NULL, `skillId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `content` TEXT NOT NULL, `priority` INTEGER NOT NULL, `active` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`configId`, `skillId`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes (configId, sortIndex). priority has no index, so ordering by it has to sort the
        // rows that were read.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_skills_configId_sortIndex` ON `config_skills` (`configId`, `sortIndex`)")
        // Unlike bots, this table declares no foreign keys of its own. botId, personaId and
        // providerId are plain TEXT, so deleting a bot, persona or provider leaves conversation
        // rows untouched. It is itself the parent of conversation_messages.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `botId` TEXT NOT NULL, `personaId` TEXT NOT NULL, `providerId` TEXT NOT NULL, `platformId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `originSessionId` TEXT NOT NULL, `maxContextMessages` INTEGER NOT NULL, `sessionSttEnabled` INTEGER NOT NULL, `sessionTtsEnabled` INTEGER NOT NULL, `pinned` INTEGER NOT NULL, `titleCustomized` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Each message points at its conversation through sessionId, which references
        // conversations.id even though the column names differ. Deleting a conversation removes
        // its messages, and through conversation_attachments their attachments as well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation_messages` (`id` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `role` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`sessionId`) REFERENCES `conversations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Two indexes share the sessionId prefix. This one orders a conversation's messages by
        // timestamp and the next by sortIndex, so either ordering can be read from an index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_messages_sessionId_timestamp` ON `conversation_messages` (`sessionId`, `timestamp`)")
        // Neither index is unique, so two messages in one session may carry the same timestamp or
        // the same sortIndex without any constraint error.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_messages_sessionId_sortIndex` ON `conversation_messages` (`sessionId`, `sortIndex`)")
        // Attachments hang off messages, not conversations. Deleting one conversation with 3
        // messages that each have 2 attachments removes 1 + 3 + 6 = 10 rows: the cascade reaches
        // conversation_messages, and each deleted message cascades here through messageId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversation_attachments` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `type` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `fileName` TEXT NOT NULL, `base64Data` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`messageId`) REFERENCES `conversation_messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a message's attachments by sortIndex. The primary key is id alone, so without
        // this index a lookup by messageId would have no index to use.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_attachments_messageId_sortIndex` ON `conversation_attachments` (`messageId`, `sortIndex`)")
        // Parent of persona_prompts and persona_enabled_tools. defaultProviderId is plain TEXT
        // with no REFERENCES to provider_profiles.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `persona_profiles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `tag` TEXT NOT NULL, `defaultProviderId` TEXT NOT NULL, `maxContextMessages` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // personaId is the whole key and the foreign key, so a persona has at most one prompt row,
        // and it disappears with the persona.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `persona_prompts` (`personaId` TEXT NOT NULL, `systemPrompt` TEXT NOT NULL, PRIMARY KEY(`personaId`), FOREIGN KEY(`personaId`) REFERENCES `persona_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // One row per (personaId, toolName) pair. The same tool name can be enabled for several
        // personas but only once per persona.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `persona_enabled_tools` (`personaId` TEXT NOT NULL, `toolName` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`personaId`, `toolName`), FOREIGN KEY(`personaId`) REFERENCES `persona_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a persona's tools by sortIndex rather than by the toolName order that the primary
        // key index would give.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_persona_enabled_tools_personaId_sortIndex` ON `persona_enabled_tools` (`personaId`, `sortIndex`)")
        // Parent of provider_capabilities and provider_tts_voice_options. The providerId columns
        // in tts_voice_provider_bindings, cron_jobs and geofence_rules are not declared as
        // references to this table, so they are not removed when a provider is.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `provider_profiles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `baseUrl` TEXT NOT NULL, `model` TEXT NOT NULL, `providerType` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `multimodalRuleSupport` TEXT NOT NULL, `multimodalProbeSupport` TEXT NOT NULL, `nativeStreamingRuleSupport` TEXT NOT NULL, `nativeStreamingProbeSupport` TEXT NOT NULL, `sttProbeSupport` TEXT NOT NULL, `ttsProbeSupport` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Only two columns, both in the key, so each capability is recorded once per provider.
        // There is no sortIndex and no extra index. A lookup by providerId can still use the
        // primary key index, because providerId is its leftmost column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `provider_capabilities` (`providerId` TEXT NOT NULL, `capability` TEXT NOT NULL, PRIMARY KEY(`providerId`, `capability`), FOREIGN KEY(`providerId`) REFERENCES `provider_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Voice options are keyed by (providerId, voiceOption) and cascade away with their
        // provider.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `provider_tts_voice_options` (`providerId` TEXT NOT NULL, `voiceOption` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`providerId`, `voiceOption`), FOREIGN KEY(`providerId`) REFERENCES `provider_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a provider's voice options by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_provider_tts_voice_options_providerId_sortIndex` ON `provider_tts_voice_options` (`providerId`, `sortIndex`)")
        // Keyed by pluginId alone. protocolSupported, the two HostVersionSatisfied columns,
        // lastFailureAtEpochMillis, suspendedUntilEpochMillis and lastCatalogCheckAtEpochMillis
        // are INTEGER without NOT NULL, so NULL is kept apart from 0. catalogSourceId is nullable
        // TEXT with no REFERENCES, so deleting a catalog source leaves it unchanged. Three
        // snapshot tables below cascade from this one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_install_records` (`pluginId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `sourceLocation` TEXT NOT NULL, `sourceImportedAt` INTEGER NOT NULL, `protocolSupported` INTEGER, `minHostVersionSatisfied` INTEGER, `maxHostVersionSatisfied` INTEGER, `compatibilityNotes` TEXT NOT NULL, `uninstallPolicy` TEXT NOT NULL, `consecutiveFailureCount` INTEGER NOT NULL, `lastFailureAtEpochMillis` INTEGER, `lastErrorSummary` TEXT NOT NULL, `suspendedUntilEpochMillis` INTEGER, `catalogSourceId` TEXT, `installedPackageUrl` TEXT NOT NULL, `lastCatalogCheckAtEpochMillis` INTEGER, `enabled` INTEGER NOT NULL, `installedAt` INTEGER NOT NULL, `lastUpdatedAt` INTEGER NOT NULL, `localPackagePath` TEXT NOT NULL, `extractedDir` TEXT NOT NULL, PRIMARY KEY(`pluginId`))")
        // Parent of plugin_catalog_entries. lastSyncAtEpochMillis is the only column here that may
        // be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_catalog_sources` (`sourceId` TEXT NOT NULL, `title` TEXT NOT NULL, `catalogUrl` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `lastSyncAtEpochMillis` INTEGER, `lastSyncStatus` TEXT NOT NULL, `lastSyncErrorSummary` TEXT NOT NULL, PRIMARY KEY(`sourceId`))")
        // An entry is identified by (sourceId, pluginId), so the same pluginId can appear under
        // two sources as two separate rows. Deleting a source removes its entries and, through
        // them, their versions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_catalog_entries` (`sourceId` TEXT NOT NULL, `pluginId` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `description` TEXT NOT NULL, `entrySummary` TEXT NOT NULL, `scenariosJson` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`sourceId`, `pluginId`), FOREIGN KEY(`sourceId`) REFERENCES `plugin_catalog_sources`(`sourceId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders the entries of one source by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_plugin_catalog_entries_sourceId_sortIndex` ON `plugin_catalog_entries` (`sourceId`, `sortIndex`)")
        // The composite foreign key (sourceId, pluginId) matches the composite primary key of
        // plugin_catalog_entries column for column, which SQLite requires of the parent side. Each
        // version row is keyed by three columns, so one plugin may list many versions per source,
        // each version string at most once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_catalog_versions` (`sourceId` TEXT NOT NULL, `pluginId` TEXT NOT NULL, `version` TEXT NOT NULL, `packageUrl` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `protocolVersion` INTEGER NOT NULL, `minHostVersion` TEXT NOT NULL, `maxHostVersion` TEXT NOT NULL, `permissionsJson` TEXT NOT NULL, `changelog` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`sourceId`, `pluginId`, `version`), FOREIGN KEY(`sourceId`, `pluginId`) REFERENCES `plugin_catalog_entries`(`sourceId`, `pluginId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Three-column index that orders the versions of one entry by sortIndex. The primary key
        // would order them by the version text instead.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_plugin_catalog_versions_sourceId_pluginId_sortIndex` ON `plugin_catalog_versions` (`sourceId`, `pluginId`, `sortIndex`)")
        // pluginId is both key and foreign key, so each installed plugin has at most one manifest
        // snapshot. It is removed when its plugin_install_records row is deleted, and it is the
        // parent of plugin_manifest_permissions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_manifest_snapshots` (`pluginId` TEXT NOT NULL, `version` TEXT NOT NULL, `protocolVersion` INTEGER NOT NULL, `author` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `minHostVersion` TEXT NOT NULL, `maxHostVersion` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `entrySummary` TEXT NOT NULL, `riskLevel` TEXT NOT NULL, PRIMARY KEY(`pluginId`), FOREIGN KEY(`pluginId`) REFERENCES `plugin_install_records`(`pluginId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Another one-to-one snapshot keyed and cascaded on pluginId. It has no children of its
        // own.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_package_contract_snapshots` (`pluginId` TEXT NOT NULL, `protocolVersion` INTEGER NOT NULL, `runtimeKind` TEXT NOT NULL, `runtimeBootstrap` TEXT NOT NULL, `runtimeApiVersion` INTEGER NOT NULL, `configStaticSchema` TEXT NOT NULL, `configSettingsSchema` TEXT NOT NULL, PRIMARY KEY(`pluginId`), FOREIGN KEY(`pluginId`) REFERENCES `plugin_install_records`(`pluginId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // These permission rows reference plugin_manifest_snapshots, not the install record.
        // Deleting a plugin_install_records row therefore reaches them in two hops: install record
        // to manifest snapshot, then manifest snapshot to these rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_manifest_permissions` (`pluginId` TEXT NOT NULL, `permissionId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `riskLevel` TEXT NOT NULL, `required` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`pluginId`, `permissionId`), FOREIGN KEY(`pluginId`) REFERENCES `plugin_manifest_snapshots`(`pluginId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a plugin's manifest permissions by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_plugin_manifest_permissions_pluginId_sortIndex` ON `plugin_manifest_permissions` (`pluginId`, `sortIndex`)")
        // Same columns as plugin_manifest_permissions, but the foreign key points straight at
        // plugin_install_records. These rows therefore cascade in one hop and do not depend on a
        // manifest snapshot existing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_permission_snapshots` (`pluginId` TEXT NOT NULL, `permissionId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `riskLevel` TEXT NOT NULL, `required` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`pluginId`, `permissionId`), FOREIGN KEY(`pluginId`) REFERENCES `plugin_install_records`(`pluginId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a plugin's permission snapshot rows by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_plugin_permission_snapshots_pluginId_sortIndex` ON `plugin_permission_snapshots` (`pluginId`, `sortIndex`)")
        // No foreign key. Rows here stay in place when the plugin_install_records row with the
        // same pluginId is deleted, and they can be inserted for a pluginId that has no install
        // record.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_config_snapshots` (`pluginId` TEXT NOT NULL, `coreConfigJson` TEXT NOT NULL, `extensionConfigJson` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`pluginId`))")
        // Keyed by four columns, so one plugin may store the same key under different scopes, and
        // the same key once per (scopeKind, scopeId). No foreign key ties these rows to an install
        // record.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `plugin_state_entries` (`pluginId` TEXT NOT NULL, `scopeKind` TEXT NOT NULL, `scopeId` TEXT NOT NULL, `key` TEXT NOT NULL, `valueJson` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`pluginId`, `scopeKind`, `scopeId`, `key`))")
        // Covers lookups that give pluginId, scopeKind and scopeId. These are also the first three
        // columns of the primary key.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_plugin_state_entries_pluginId_scopeKind_scopeId` ON `plugin_state_entries` (`pluginId`, `scopeKind`, `scopeId`)")
        // Skips scopeId, so a search by pluginId, scopeKind and key across all scope ids can use
        // an index. The primary key cannot serve that search, because scopeId sits between
        // scopeKind and key.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_plugin_state_entries_pluginId_scopeKind_key` ON `plugin_state_entries` (`pluginId`, `scopeKind`, `key`)")
        // Keyed by taskKey. totalBytes, etag, lastModified and completedAt may be NULL, while
        // downloadedBytes and bytesPerSecond must always hold a number. No foreign key links
        // ownerType and ownerId to any table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `download_tasks` (`taskKey` TEXT NOT NULL, `url` TEXT NOT NULL, `targetFilePath` TEXT NOT NULL, `partialFilePath` TEXT NOT NULL, `displayName` TEXT NOT NULL, `ownerType` TEXT NOT NULL, `ownerId` TEXT NOT NULL, `status` TEXT NOT NULL, `downloadedBytes` INTEGER NOT NULL, `totalBytes` INTEGER, `bytesPerSecond` INTEGER NOT NULL, `etag` TEXT, `lastModified` TEXT, `errorMessage` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `completedAt` INTEGER, PRIMARY KEY(`taskKey`))")
        // Keyed by uin, so a second save of the same uin conflicts with the first row. No other
        // table references this one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_qq_accounts` (`uin` TEXT NOT NULL, `nickName` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`uin`))")
        // Parent of tts_voice_clips and tts_voice_provider_bindings, both of which cascade on its
        // id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tts_voice_assets` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `source` TEXT NOT NULL, `localPath` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `sampleRateHz` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Clips point at their asset through assetId and are deleted with it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tts_voice_clips` (`id` TEXT NOT NULL, `assetId` TEXT NOT NULL, `localPath` TEXT NOT NULL, `durationMs` INTEGER NOT NULL, `sampleRateHz` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`assetId`) REFERENCES `tts_voice_assets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders an asset's clips by sortIndex. The primary key is id alone and gives no help with
        // a lookup by assetId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tts_voice_clips_assetId_sortIndex` ON `tts_voice_clips` (`assetId`, `sortIndex`)")
        // Each binding has its own id as primary key, references its asset through assetId and
        // cascades away with it. providerId is plain TEXT with no REFERENCES.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tts_voice_provider_bindings` (`id` TEXT NOT NULL, `assetId` TEXT NOT NULL, `providerId` TEXT NOT NULL, `providerType` TEXT NOT NULL, `model` TEXT NOT NULL, `voiceId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastVerifiedAt` INTEGER NOT NULL, `status` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`assetId`) REFERENCES `tts_voice_assets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders an asset's bindings by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_tts_voice_provider_bindings_assetId_sortIndex` ON `tts_voice_provider_bindings` (`assetId`, `sortIndex`)")
        // UNIQUE across four columns. Two bindings with different ids but the same assetId,
        // providerId, model and voiceId cannot both exist, and the second insert fails with a
        // constraint error. Changing any one of the four values makes the row distinct again.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tts_voice_provider_bindings_assetId_providerId_model_voiceId` ON `tts_voice_provider_bindings` (`assetId`, `providerId`, `model`, `voiceId`)")
        // No foreign keys. conversationId, botId, configProfileId, personaId and providerId are
        // plain TEXT, so deleting those rows elsewhere leaves the job untouched.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cron_jobs` (`jobId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `jobType` TEXT NOT NULL, `cronExpression` TEXT NOT NULL, `timezone` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `runOnce` INTEGER NOT NULL, `platform` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `botId` TEXT NOT NULL, `configProfileId` TEXT NOT NULL, `personaId` TEXT NOT NULL, `providerId` TEXT NOT NULL, `origin` TEXT NOT NULL, `status` TEXT NOT NULL, `lastRunAt` INTEGER NOT NULL, `nextRunTime` INTEGER NOT NULL, `lastError` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`jobId`))")
        // jobId is not declared as a reference to cron_jobs, so records stay after their job is
        // deleted and can be inserted for an unknown jobId. `trigger` is quoted because TRIGGER is
        // an SQL keyword.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cron_job_execution_records` (`executionId` TEXT NOT NULL, `jobId` TEXT NOT NULL, `status` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `completedAt` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `attempt` INTEGER NOT NULL, `trigger` TEXT NOT NULL, `errorCode` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `deliverySummary` TEXT NOT NULL, PRIMARY KEY(`executionId`))")
        // Orders a job's execution records by startedAt. The primary key is executionId alone.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cron_job_execution_records_jobId_startedAt` ON `cron_job_execution_records` (`jobId`, `startedAt`)")
        // Parent of geofence_regions and config_geofence_bindings. The target id columns are plain
        // TEXT without REFERENCES.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `geofence_rules` (`ruleId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `triggerEnter` INTEGER NOT NULL, `triggerExit` INTEGER NOT NULL, `triggerDwell` INTEGER NOT NULL, `dwellDelayMillis` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `actionPrompt` TEXT NOT NULL, `targetPlatform` TEXT NOT NULL, `targetConversationId` TEXT NOT NULL, `targetBotId` TEXT NOT NULL, `targetConfigProfileId` TEXT NOT NULL, `targetPersonaId` TEXT NOT NULL, `targetProviderId` TEXT NOT NULL, `minimumTriggerIntervalMillis` INTEGER NOT NULL, `status` TEXT NOT NULL, `lastRegisteredAt` INTEGER NOT NULL, `lastTriggeredAt` INTEGER NOT NULL, `lastError` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ruleId`))")
        // latitude, longitude and radiusMeters are REAL, SQLite's floating-point type, not
        // INTEGER. Regions are deleted along with their rule.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `geofence_regions` (`regionId` TEXT NOT NULL, `ruleId` TEXT NOT NULL, `label` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radiusMeters` REAL NOT NULL, `addressLabel` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`regionId`), FOREIGN KEY(`ruleId`) REFERENCES `geofence_rules`(`ruleId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a rule's regions by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_geofence_regions_ruleId_sortIndex` ON `geofence_regions` (`ruleId`, `sortIndex`)")
        // Has two parents, each with ON DELETE CASCADE, so a binding disappears when either its
        // profile or its rule is deleted. The key (configId, ruleId) allows one binding per pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_geofence_bindings` (`configId` TEXT NOT NULL, `ruleId` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`configId`, `ruleId`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`ruleId`) REFERENCES `geofence_rules`(`ruleId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders a profile's bindings by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_geofence_bindings_configId_sortIndex` ON `config_geofence_bindings` (`configId`, `sortIndex`)")
        // The primary key begins with configId, so it cannot serve a lookup by ruleId alone. This
        // index covers that lookup, including the one SQLite makes on ruleId when a geofence_rules
        // row is deleted and the cascade has to find child rows.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_geofence_bindings_ruleId` ON `config_geofence_bindings` (`ruleId`)")
        // No foreign keys. ruleId, regionId and configId are plain TEXT, so records outlive the
        // rule, region or profile they mention.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `geofence_execution_records` (`executionId` TEXT NOT NULL, `ruleId` TEXT NOT NULL, `regionId` TEXT NOT NULL, `configId` TEXT NOT NULL, `transition` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `completedAt` INTEGER NOT NULL, `status` TEXT NOT NULL, `errorCode` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `deliverySummary` TEXT NOT NULL, `locationSnapshotJson` TEXT NOT NULL, `triggerPayloadJson` TEXT NOT NULL, PRIMARY KEY(`executionId`))")
        // Orders one rule's execution records by startedAt.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_geofence_execution_records_ruleId_startedAt` ON `geofence_execution_records` (`ruleId`, `startedAt`)")
        // Keyed by resourceId. skillKind is the only nullable column. This table is the parent of
        // config_resource_projections.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `resource_center_items` (`resourceId` TEXT NOT NULL, `kind` TEXT NOT NULL, `skillKind` TEXT, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `content` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `source` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`resourceId`))")
        // Lets rows be looked up by kind and read in name order. It is not unique, so two items of
        // one kind may share a name.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_resource_center_items_kind_name` ON `resource_center_items` (`kind`, `name`)")
        // The primary key lists (configId, kind, resourceId), an order that differs from the
        // column order. The validation below therefore gives kind position 2 and resourceId
        // position 3. Rows cascade away when either their profile or their resource item is
        // deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `config_resource_projections` (`configId` TEXT NOT NULL, `resourceId` TEXT NOT NULL, `kind` TEXT NOT NULL, `active` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `sortIndex` INTEGER NOT NULL, `configJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`configId`, `kind`, `resourceId`), FOREIGN KEY(`configId`) REFERENCES `config_profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`resourceId`) REFERENCES `resource_center_items`(`resourceId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Orders the projections of one profile and kind by sortIndex.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_resource_projections_configId_kind_sortIndex` ON `config_resource_projections` (`configId`, `kind`, `sortIndex`)")
        // The primary key starts with configId, so this separate index serves lookups by
        // resourceId, including the child search SQLite makes when a resource_center_items row is
        // deleted.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_config_resource_projections_resourceId` ON `config_resource_projections` (`resourceId`)")
        // The table Room keeps its schema hash in. The name is unquoted and the table does not
        // appear in dropAllTables, in the tracked table list or in clearAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 keeps a single row. Running this again overwrites
        // the hash in place instead of adding a second row. The string must equal the first hash
        // passed to the delegate constructor above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ea643625d125603e38f543494c3ebeb')")
      }

      // Drops each of the 44 tables by name. IF EXISTS lets it run on a file where some tables
      // were never created. SQLite removes a table's indexes with the table, so no DROP INDEX is
      // needed. room_master_table is not in the list.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // The order mirrors createAllTables, so a parent table is dropped before its children.
        // With foreign keys enabled, SQLite empties a parent it is dropping, and the deletes
        // cascade into children that still exist. Those children are then dropped on their own
        // lines.
        connection.execSQL("DROP TABLE IF EXISTS `app_preferences`")
        connection.execSQL("DROP TABLE IF EXISTS `bots`")
        connection.execSQL("DROP TABLE IF EXISTS `bot_bound_qq_uins`")
        connection.execSQL("DROP TABLE IF EXISTS `bot_trigger_words`")
        // Dropping config_profiles here cascades into its nine child tables if they still exist
        // and foreign keys are on. The child tables are then dropped by name below.
        connection.execSQL("DROP TABLE IF EXISTS `config_profiles`")
        connection.execSQL("DROP TABLE IF EXISTS `config_admin_uids`")
        connection.execSQL("DROP TABLE IF EXISTS `config_wake_words`")
        connection.execSQL("DROP TABLE IF EXISTS `config_whitelist_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `config_keyword_patterns`")
        connection.execSQL("DROP TABLE IF EXISTS `config_text_rules`")
        connection.execSQL("DROP TABLE IF EXISTS `config_mcp_servers`")
        connection.execSQL("DROP TABLE IF EXISTS `config_skills`")
        connection.execSQL("DROP TABLE IF EXISTS `conversations`")
        connection.execSQL("DROP TABLE IF EXISTS `conversation_messages`")
        connection.execSQL("DROP TABLE IF EXISTS `conversation_attachments`")
        connection.execSQL("DROP TABLE IF EXISTS `persona_profiles`")
        connection.execSQL("DROP TABLE IF EXISTS `persona_prompts`")
        connection.execSQL("DROP TABLE IF EXISTS `persona_enabled_tools`")
        connection.execSQL("DROP TABLE IF EXISTS `provider_profiles`")
        connection.execSQL("DROP TABLE IF EXISTS `provider_capabilities`")
        connection.execSQL("DROP TABLE IF EXISTS `provider_tts_voice_options`")
        // plugin_install_records goes before its three snapshot children. plugin_config_snapshots
        // and plugin_state_entries have no link to it and are dropped separately further down.
        connection.execSQL("DROP TABLE IF EXISTS `plugin_install_records`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_catalog_sources`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_catalog_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_catalog_versions`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_manifest_snapshots`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_package_contract_snapshots`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_manifest_permissions`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_permission_snapshots`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_config_snapshots`")
        connection.execSQL("DROP TABLE IF EXISTS `plugin_state_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `download_tasks`")
        connection.execSQL("DROP TABLE IF EXISTS `saved_qq_accounts`")
        connection.execSQL("DROP TABLE IF EXISTS `tts_voice_assets`")
        connection.execSQL("DROP TABLE IF EXISTS `tts_voice_clips`")
        connection.execSQL("DROP TABLE IF EXISTS `tts_voice_provider_bindings`")
        // The cron and geofence tables follow the plugin, download and voice tables, the same
        // order in which createAllTables created them.
        connection.execSQL("DROP TABLE IF EXISTS `cron_jobs`")
        connection.execSQL("DROP TABLE IF EXISTS `cron_job_execution_records`")
        connection.execSQL("DROP TABLE IF EXISTS `geofence_rules`")
        connection.execSQL("DROP TABLE IF EXISTS `geofence_regions`")
        connection.execSQL("DROP TABLE IF EXISTS `config_geofence_bindings`")
        connection.execSQL("DROP TABLE IF EXISTS `geofence_execution_records`")
        // resource_center_items is dropped before config_resource_projections, which references it
        // as well as config_profiles.
        connection.execSQL("DROP TABLE IF EXISTS `resource_center_items`")
        // Last of the 44. After this statement only room_master_table is left out of the drop
        // list.
        connection.execSQL("DROP TABLE IF EXISTS `config_resource_projections`")
      }

      // Left empty, so a new file gets no seed rows and every table starts empty after
      // createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs whenever the database is opened, after any creation or migration step.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection, so writes to the 44 tables listed
        // in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(connection)
      }

      // Called before Room applies migrations to an existing file.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room's helper removes the triggers it keeps for FTS tables before a migration changes
        // the schema. No FTS table is created in createAllTables, and the shadow table map given
        // to the tracker is empty.
        dropFtsSyncTriggers(connection)
      }

      // Left empty: nothing is rebuilt or re-seeded after migrations finish.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time, in a fixed order. Each block builds the expected
      // TableInfo, reads the real one and returns a failed result as soon as the two differ, so
      // later tables are not checked. Only if all 44 pass does it reach the valid result at the
      // end.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Expected columns are keyed by column name. Each entry repeats the name inside the Column
        // so the description stands alone when the TableInfo is printed in a failure message.
        val _columnsAppPreferences: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQLite type, NOT NULL flag, position in the primary key,
        // expected default value and origin. Position 1 marks `key` as the first (here the only)
        // key column, and 0 on the next two marks columns outside the key. The null default
        // matches the CREATE statement, which declares no DEFAULT.
        _columnsAppPreferences.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppPreferences.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppPreferences.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set states that app_preferences must have no foreign keys. A table that gained
        // one would fail the comparison.
        val _foreignKeysAppPreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty as well: no CREATE INDEX targets this table. The primary key is described by the
        // column positions, not as an entry here.
        val _indicesAppPreferences: MutableSet<TableInfo.Index> = mutableSetOf()
        // Bundles the name, columns, foreign keys and indexes into the layout the rest of the code
        // expects for this table.
        val _infoAppPreferences: TableInfo = TableInfo("app_preferences", _columnsAppPreferences, _foreignKeysAppPreferences, _indicesAppPreferences)
        // Reads the table as it currently exists in the open file: its columns, foreign keys and
        // indexes.
        val _existingAppPreferences: TableInfo = read(connection, "app_preferences")
        // Any difference between expected and found fails the whole check at this point, and the
        // result carries both descriptions for diagnosis.
        if (!_infoAppPreferences.equals(_existingAppPreferences)) {
          // trimMargin strips everything up to and including each line's bar, so the bots message
          // reads "bots(com.elverel.android.data.db.BotEntity).", then " Expected:", then the
          // expected layout, then " Found:", then the layout read from the file. Each block builds
          // the same message with its own table and entity names, which lets a failure be traced
          // to the entity that declares the table.
          return RoomOpenDelegate.ValidationResult(false, """
              |app_preferences(com.elverel.android.data.db.AppPreferenceEntity).
              | Expected:
              |""".trimMargin() + _infoAppPreferences + """
              |
              | Found:
              |""".trimMargin() + _existingAppPreferences)
        }
        // The bots check expects 14 columns, all NOT NULL, with only id in the primary key.
        val _columnsBots: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBots.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("platformName", TableInfo.Column("platformName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("accountHint", TableInfo.Column("accountHint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("autoReplyEnabled", TableInfo.Column("autoReplyEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("persistConversationLocally", TableInfo.Column("persistConversationLocally", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("bridgeMode", TableInfo.Column("bridgeMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("bridgeEndpoint", TableInfo.Column("bridgeEndpoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("defaultProviderId", TableInfo.Column("defaultProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("defaultPersonaId", TableInfo.Column("defaultPersonaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("configProfileId", TableInfo.Column("configProfileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBots.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty, because the bots CREATE statement has no REFERENCES clause of its own. Its
        // children declare the keys that point at it.
        val _foreignKeysBots: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBots: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBots: TableInfo = TableInfo("bots", _columnsBots, _foreignKeysBots, _indicesBots)
        val _existingBots: TableInfo = read(connection, "bots")
        // A mismatch here stops validation before any of the bot child tables are read.
        if (!_infoBots.equals(_existingBots)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bots(com.elverel.android.data.db.BotEntity).
              | Expected:
              |""".trimMargin() + _infoBots + """
              |
              | Found:
              |""".trimMargin() + _existingBots)
        }
        val _columnsBotBoundQqUins: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 for botId and position 2 for uin on the next line match PRIMARY KEY(`botId`,
        // `uin`). A key declared in the other order would not compare equal.
        _columnsBotBoundQqUins.put("botId", TableInfo.Column("botId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBotBoundQqUins.put("uin", TableInfo.Column("uin", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBotBoundQqUins.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBotBoundQqUins: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the parent table, ON DELETE action, ON UPDATE action, local
        // columns and parent columns. So "CASCADE", "NO ACTION" corresponds to the CREATE text ON
        // UPDATE NO ACTION ON DELETE CASCADE, whose clauses appear in the opposite order.
        _foreignKeysBotBoundQqUins.add(TableInfo.ForeignKey("bots", "CASCADE", "NO ACTION", listOf("botId"), listOf("id")))
        val _indicesBotBoundQqUins: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are the name, the unique flag (false here), the columns and one sort
        // order per column. The name must match the CREATE INDEX statement, or the found layout
        // will differ.
        _indicesBotBoundQqUins.add(TableInfo.Index("index_bot_bound_qq_uins_botId_sortIndex", false, listOf("botId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoBotBoundQqUins: TableInfo = TableInfo("bot_bound_qq_uins", _columnsBotBoundQqUins, _foreignKeysBotBoundQqUins, _indicesBotBoundQqUins)
        val _existingBotBoundQqUins: TableInfo = read(connection, "bot_bound_qq_uins")
        // A failure here names bot_bound_qq_uins and the entity class given in the message below.
        if (!_infoBotBoundQqUins.equals(_existingBotBoundQqUins)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bot_bound_qq_uins(com.elverel.android.data.db.BotBoundQqUinEntity).
              | Expected:
              |""".trimMargin() + _infoBotBoundQqUins + """
              |
              | Found:
              |""".trimMargin() + _existingBotBoundQqUins)
        }
        val _columnsBotTriggerWords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // botId is position 1 and word is position 2, matching PRIMARY KEY(`botId`, `word`).
        _columnsBotTriggerWords.put("botId", TableInfo.Column("botId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBotTriggerWords.put("word", TableInfo.Column("word", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBotTriggerWords.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBotTriggerWords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The same cascade from bots as for bound uins, expressed with the same argument order.
        _foreignKeysBotTriggerWords.add(TableInfo.ForeignKey("bots", "CASCADE", "NO ACTION", listOf("botId"), listOf("id")))
        val _indicesBotTriggerWords: MutableSet<TableInfo.Index> = mutableSetOf()
        // Two ASC entries, one for each indexed column, match the default order used by the CREATE
        // INDEX statement.
        _indicesBotTriggerWords.add(TableInfo.Index("index_bot_trigger_words_botId_sortIndex", false, listOf("botId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoBotTriggerWords: TableInfo = TableInfo("bot_trigger_words", _columnsBotTriggerWords, _foreignKeysBotTriggerWords, _indicesBotTriggerWords)
        val _existingBotTriggerWords: TableInfo = read(connection, "bot_trigger_words")
        if (!_infoBotTriggerWords.equals(_existingBotTriggerWords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bot_trigger_words(com.elverel.android.data.db.BotTriggerWordEntity).
              | Expected:
              |""".trimMargin() + _infoBotTriggerWords + """
              |
              | Found:
              |""".trimMargin() + _existingBotTriggerWords)
        }
        // config_profiles is the widest table checked: every column is NOT NULL and only id is in
        // the key.
        val _columnsConfigProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConfigProfiles.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("defaultChatProviderId", TableInfo.Column("defaultChatProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("defaultVisionProviderId", TableInfo.Column("defaultVisionProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("defaultSttProviderId", TableInfo.Column("defaultSttProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("defaultTtsProviderId", TableInfo.Column("defaultTtsProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("sttEnabled", TableInfo.Column("sttEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("ttsEnabled", TableInfo.Column("ttsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("alwaysTtsEnabled", TableInfo.Column("alwaysTtsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("ttsReadBracketedContent", TableInfo.Column("ttsReadBracketedContent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("textStreamingEnabled", TableInfo.Column("textStreamingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("voiceStreamingEnabled", TableInfo.Column("voiceStreamingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("streamingMessageIntervalMs", TableInfo.Column("streamingMessageIntervalMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("realWorldTimeAwarenessEnabled", TableInfo.Column("realWorldTimeAwarenessEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("imageCaptionTextEnabled", TableInfo.Column("imageCaptionTextEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("webSearchEnabled", TableInfo.Column("webSearchEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("proactiveEnabled", TableInfo.Column("proactiveEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("includeScheduledTaskConversationContext", TableInfo.Column("includeScheduledTaskConversationContext", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("ttsVoiceId", TableInfo.Column("ttsVoiceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("pluginCommandsAdminOnlyEnabled", TableInfo.Column("pluginCommandsAdminOnlyEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("sessionIsolationEnabled", TableInfo.Column("sessionIsolationEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("wakeWordsAdminOnlyEnabled", TableInfo.Column("wakeWordsAdminOnlyEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("privateChatRequiresWakeWord", TableInfo.Column("privateChatRequiresWakeWord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("replyTextPrefix", TableInfo.Column("replyTextPrefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("quoteSenderMessageEnabled", TableInfo.Column("quoteSenderMessageEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("mentionSenderEnabled", TableInfo.Column("mentionSenderEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("replyOnAtOnlyEnabled", TableInfo.Column("replyOnAtOnlyEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("whitelistEnabled", TableInfo.Column("whitelistEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("logOnWhitelistMiss", TableInfo.Column("logOnWhitelistMiss", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("adminGroupBypassWhitelistEnabled", TableInfo.Column("adminGroupBypassWhitelistEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("adminPrivateBypassWhitelistEnabled", TableInfo.Column("adminPrivateBypassWhitelistEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("ignoreSelfMessageEnabled", TableInfo.Column("ignoreSelfMessageEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("ignoreAtAllEventEnabled", TableInfo.Column("ignoreAtAllEventEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("replyWhenPermissionDenied", TableInfo.Column("replyWhenPermissionDenied", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("rateLimitWindowSeconds", TableInfo.Column("rateLimitWindowSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("rateLimitMaxCount", TableInfo.Column("rateLimitMaxCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("rateLimitStrategy", TableInfo.Column("rateLimitStrategy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("keywordDetectionEnabled", TableInfo.Column("keywordDetectionEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("contextLimitStrategy", TableInfo.Column("contextLimitStrategy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("maxContextTurns", TableInfo.Column("maxContextTurns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("dequeueContextTurns", TableInfo.Column("dequeueContextTurns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("llmCompressInstruction", TableInfo.Column("llmCompressInstruction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("llmCompressKeepRecent", TableInfo.Column("llmCompressKeepRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("llmCompressProviderId", TableInfo.Column("llmCompressProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigProfiles.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys expected, matching the CREATE statement, which names none even though
        // several columns hold ids of other rows.
        val _foreignKeysConfigProfiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConfigProfiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConfigProfiles: TableInfo = TableInfo("config_profiles", _columnsConfigProfiles, _foreignKeysConfigProfiles, _indicesConfigProfiles)
        val _existingConfigProfiles: TableInfo = read(connection, "config_profiles")
        // When this fails, the message prints the full expected and found column lists, which for
        // this table are long.
        if (!_infoConfigProfiles.equals(_existingConfigProfiles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_profiles(com.elverel.android.data.db.ConfigProfileEntity).
              | Expected:
              |""".trimMargin() + _infoConfigProfiles + """
              |
              | Found:
              |""".trimMargin() + _existingConfigProfiles)
        }
        val _columnsConfigAdminUids: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // configId is position 1 and uid position 2 in the composite key.
        _columnsConfigAdminUids.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigAdminUids.put("uid", TableInfo.Column("uid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigAdminUids.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigAdminUids: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Local column configId maps to parent column id. The two lists are paired by position, so
        // their order matters when there are several columns.
        _foreignKeysConfigAdminUids.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        val _indicesConfigAdminUids: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must carry the exact name used in createAllTables,
        // index_config_admin_uids_configId_sortIndex.
        _indicesConfigAdminUids.add(TableInfo.Index("index_config_admin_uids_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConfigAdminUids: TableInfo = TableInfo("config_admin_uids", _columnsConfigAdminUids, _foreignKeysConfigAdminUids, _indicesConfigAdminUids)
        val _existingConfigAdminUids: TableInfo = read(connection, "config_admin_uids")
        if (!_infoConfigAdminUids.equals(_existingConfigAdminUids)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_admin_uids(com.elverel.android.data.db.ConfigAdminUidEntity).
              | Expected:
              |""".trimMargin() + _infoConfigAdminUids + """
              |
              | Found:
              |""".trimMargin() + _existingConfigAdminUids)
        }
        val _columnsConfigWakeWords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Same layout as admin uids, with word in key position 2.
        _columnsConfigWakeWords.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigWakeWords.put("word", TableInfo.Column("word", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigWakeWords.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigWakeWords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Cascade from config_profiles, as declared in the CREATE statement.
        _foreignKeysConfigWakeWords.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        val _indicesConfigWakeWords: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesConfigWakeWords.add(TableInfo.Index("index_config_wake_words_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConfigWakeWords: TableInfo = TableInfo("config_wake_words", _columnsConfigWakeWords, _foreignKeysConfigWakeWords, _indicesConfigWakeWords)
        val _existingConfigWakeWords: TableInfo = read(connection, "config_wake_words")
        if (!_infoConfigWakeWords.equals(_existingConfigWakeWords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_wake_words(com.elverel.android.data.db.ConfigWakeWordEntity).
              | Expected:
              |""".trimMargin() + _infoConfigWakeWords + """
              |
              | Found:
              |""".trimMargin() + _existingConfigWakeWords)
        }
        val _columnsConfigWhitelistEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // entry sits in key position 2 after configId.
        _columnsConfigWhitelistEntries.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigWhitelistEntries.put("entry", TableInfo.Column("entry", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigWhitelistEntries.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigWhitelistEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Same foreign key shape as the other config list tables.
        _foreignKeysConfigWhitelistEntries.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        val _indicesConfigWhitelistEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesConfigWhitelistEntries.add(TableInfo.Index("index_config_whitelist_entries_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConfigWhitelistEntries: TableInfo = TableInfo("config_whitelist_entries", _columnsConfigWhitelistEntries, _foreignKeysConfigWhitelistEntries, _indicesConfigWhitelistEntries)
        val _existingConfigWhitelistEntries: TableInfo = read(connection, "config_whitelist_entries")
        if (!_infoConfigWhitelistEntries.equals(_existingConfigWhitelistEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_whitelist_entries(com.elverel.android.data.db.ConfigWhitelistEntryEntity).
              | Expected:
              |""".trimMargin() + _infoConfigWhitelistEntries + """
              |
              | Found:
              |""".trimMargin() + _existingConfigWhitelistEntries)
        }
        val _columnsConfigKeywordPatterns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pattern is key position 2.
        _columnsConfigKeywordPatterns.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigKeywordPatterns.put("pattern", TableInfo.Column("pattern", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigKeywordPatterns.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigKeywordPatterns: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysConfigKeywordPatterns.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        val _indicesConfigKeywordPatterns: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected index for ordering patterns within a profile.
        _indicesConfigKeywordPatterns.add(TableInfo.Index("index_config_keyword_patterns_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConfigKeywordPatterns: TableInfo = TableInfo("config_keyword_patterns", _columnsConfigKeywordPatterns, _foreignKeysConfigKeywordPatterns, _indicesConfigKeywordPatterns)
        val _existingConfigKeywordPatterns: TableInfo = read(connection, "config_keyword_patterns")
        if (!_infoConfigKeywordPatterns.equals(_existingConfigKeywordPatterns)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_keyword_patterns(com.elverel.android.data.db.ConfigKeywordPatternEntity).
              | Expected:
              |""".trimMargin() + _infoConfigKeywordPatterns + """
              |
              | Found:
              |""".trimMargin() + _existingConfigKeywordPatterns)
        }
        val _columnsConfigTextRules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // configId is position 1 and the only key column, the check that matches this table's
        // one-row-per-profile layout.
        _columnsConfigTextRules.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigTextRules.put("imageCaptionPrompt", TableInfo.Column("imageCaptionPrompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigTextRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The key column is also the foreign key column. Both facts must hold for the table to
        // pass.
        _foreignKeysConfigTextRules.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        // No index expected: this table has no CREATE INDEX statement.
        val _indicesConfigTextRules: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConfigTextRules: TableInfo = TableInfo("config_text_rules", _columnsConfigTextRules, _foreignKeysConfigTextRules, _indicesConfigTextRules)
        val _existingConfigTextRules: TableInfo = read(connection, "config_text_rules")
        if (!_infoConfigTextRules.equals(_existingConfigTextRules)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_text_rules(com.elverel.android.data.db.ConfigTextRuleEntity).
              | Expected:
              |""".trimMargin() + _infoConfigTextRules + """
              |
              | Found:
              |""".trimMargin() + _existingConfigTextRules)
        }
        val _columnsConfigMcpServers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // configId then serverId form the two-part key.
        _columnsConfigMcpServers.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("serverId", TableInfo.Column("serverId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("transport", TableInfo.Column("transport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("command", TableInfo.Column("command", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("argsJson", TableInfo.Column("argsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("headersJson", TableInfo.Column("headersJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // timeoutSeconds is expected as NOT NULL INTEGER, so a file that stored it as TEXT or as
        // nullable would fail the check.
        _columnsConfigMcpServers.put("timeoutSeconds", TableInfo.Column("timeoutSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMcpServers.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigMcpServers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Cascade from config_profiles for mcp servers.
        _foreignKeysConfigMcpServers.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        val _indicesConfigMcpServers: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesConfigMcpServers.add(TableInfo.Index("index_config_mcp_servers_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConfigMcpServers: TableInfo = TableInfo("config_mcp_servers", _columnsConfigMcpServers, _foreignKeysConfigMcpServers, _indicesConfigMcpServers)
        val _existingConfigMcpServers: TableInfo = read(connection, "config_mcp_servers")
        if (!_infoConfigMcpServers.equals(_existingConfigMcpServers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_mcp_servers(com.elverel.android.data.db.ConfigMcpServerEntity).
              | Expected:
              |""".trimMargin() + _infoConfigMcpServers + """
              |
              | Found:
              |""".trimMargin() + _existingConfigMcpServers)
        }
        val _columnsConfigSkills: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // skillId is key position 2.
        _columnsConfigSkills.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigSkills.put("skillId", TableInfo.Column("skillId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigSkills.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigSkills.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigSkills.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // priority and active are NOT NULL INTEGER columns outside the key, with position 0.
        _columnsConfigSkills.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigSkills.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigSkills.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigSkills: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysConfigSkills.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        val _indicesConfigSkills: MutableSet<TableInfo.Index> = mutableSetOf()
        // Only the (configId, sortIndex) index is expected. No index on priority exists.
        _indicesConfigSkills.add(TableInfo.Index("index_config_skills_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConfigSkills: TableInfo = TableInfo("config_skills", _columnsConfigSkills, _foreignKeysConfigSkills, _indicesConfigSkills)
        val _existingConfigSkills: TableInfo = read(connection, "config_skills")
        if (!_infoConfigSkills.equals(_existingConfigSkills)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_skills(com.elverel.android.data.db.ConfigSkillEntity).
              | Expected:
              |""".trimMargin() + _infoConfigSkills + """
              |
              | Found:
              |""".trimMargin() + _existingConfigSkills)
        }
        val _columnsConversations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id alone forms the conversations key.
        _columnsConversations.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("botId", TableInfo.Column("botId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("personaId", TableInfo.Column("personaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("providerId", TableInfo.Column("providerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("platformId", TableInfo.Column("platformId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("messageType", TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("originSessionId", TableInfo.Column("originSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("maxContextMessages", TableInfo.Column("maxContextMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("sessionSttEnabled", TableInfo.Column("sessionSttEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("sessionTtsEnabled", TableInfo.Column("sessionTtsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("titleCustomized", TableInfo.Column("titleCustomized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty: conversations declares no foreign keys, even though botId, personaId and
        // providerId are listed among its columns.
        val _foreignKeysConversations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // No indexes expected for conversations.
        val _indicesConversations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConversations: TableInfo = TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations)
        val _existingConversations: TableInfo = read(connection, "conversations")
        if (!_infoConversations.equals(_existingConversations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |conversations(com.elverel.android.data.db.ConversationEntity).
              | Expected:
              |""".trimMargin() + _infoConversations + """
              |
              | Found:
              |""".trimMargin() + _existingConversations)
        }
        val _columnsConversationMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The message key is id alone. sessionId is an ordinary column with position 0.
        _columnsConversationMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationMessages.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationMessages.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationMessages.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationMessages.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConversationMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Local sessionId maps to parent id in conversations. The names differ, and only the
        // positional pairing of the two lists links them.
        _foreignKeysConversationMessages.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("sessionId"), listOf("id")))
        val _indicesConversationMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        // The first of two expected indexes, both starting with sessionId.
        _indicesConversationMessages.add(TableInfo.Index("index_conversation_messages_sessionId_timestamp", false, listOf("sessionId", "timestamp"), listOf("ASC", "ASC")))
        // Stored in a set, so the order of these two add calls does not affect the comparison.
        _indicesConversationMessages.add(TableInfo.Index("index_conversation_messages_sessionId_sortIndex", false, listOf("sessionId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConversationMessages: TableInfo = TableInfo("conversation_messages", _columnsConversationMessages, _foreignKeysConversationMessages, _indicesConversationMessages)
        val _existingConversationMessages: TableInfo = read(connection, "conversation_messages")
        if (!_infoConversationMessages.equals(_existingConversationMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |conversation_messages(com.elverel.android.data.db.ConversationMessageEntity).
              | Expected:
              |""".trimMargin() + _infoConversationMessages + """
              |
              | Found:
              |""".trimMargin() + _existingConversationMessages)
        }
        val _columnsConversationAttachments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The attachment key is id. messageId is a plain column that carries the foreign key.
        _columnsConversationAttachments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("messageId", TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("base64Data", TableInfo.Column("base64Data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("remoteUrl", TableInfo.Column("remoteUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationAttachments.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConversationAttachments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Local messageId maps to id in conversation_messages. This is the second link in the
        // chain that starts at conversations.
        _foreignKeysConversationAttachments.add(TableInfo.ForeignKey("conversation_messages", "CASCADE", "NO ACTION", listOf("messageId"), listOf("id")))
        val _indicesConversationAttachments: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders attachments within one message.
        _indicesConversationAttachments.add(TableInfo.Index("index_conversation_attachments_messageId_sortIndex", false, listOf("messageId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoConversationAttachments: TableInfo = TableInfo("conversation_attachments", _columnsConversationAttachments, _foreignKeysConversationAttachments, _indicesConversationAttachments)
        val _existingConversationAttachments: TableInfo = read(connection, "conversation_attachments")
        if (!_infoConversationAttachments.equals(_existingConversationAttachments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |conversation_attachments(com.elverel.android.data.db.ConversationAttachmentEntity).
              | Expected:
              |""".trimMargin() + _infoConversationAttachments + """
              |
              | Found:
              |""".trimMargin() + _existingConversationAttachments)
        }
        val _columnsPersonaProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the only key column of persona_profiles.
        _columnsPersonaProfiles.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("defaultProviderId", TableInfo.Column("defaultProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("maxContextMessages", TableInfo.Column("maxContextMessages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaProfiles.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys expected. defaultProviderId is checked only as a TEXT column.
        val _foreignKeysPersonaProfiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPersonaProfiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPersonaProfiles: TableInfo = TableInfo("persona_profiles", _columnsPersonaProfiles, _foreignKeysPersonaProfiles, _indicesPersonaProfiles)
        val _existingPersonaProfiles: TableInfo = read(connection, "persona_profiles")
        if (!_infoPersonaProfiles.equals(_existingPersonaProfiles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |persona_profiles(com.elverel.android.data.db.PersonaEntity).
              | Expected:
              |""".trimMargin() + _infoPersonaProfiles + """
              |
              | Found:
              |""".trimMargin() + _existingPersonaProfiles)
        }
        val _columnsPersonaPrompts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // personaId is both the sole key column and, on the next add, the foreign key column.
        _columnsPersonaPrompts.put("personaId", TableInfo.Column("personaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaPrompts.put("systemPrompt", TableInfo.Column("systemPrompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPersonaPrompts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Cascade from persona_profiles, matching the one-to-one prompt table.
        _foreignKeysPersonaPrompts.add(TableInfo.ForeignKey("persona_profiles", "CASCADE", "NO ACTION", listOf("personaId"), listOf("id")))
        val _indicesPersonaPrompts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPersonaPrompts: TableInfo = TableInfo("persona_prompts", _columnsPersonaPrompts, _foreignKeysPersonaPrompts, _indicesPersonaPrompts)
        val _existingPersonaPrompts: TableInfo = read(connection, "persona_prompts")
        if (!_infoPersonaPrompts.equals(_existingPersonaPrompts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |persona_prompts(com.elverel.android.data.db.PersonaPromptEntity).
              | Expected:
              |""".trimMargin() + _infoPersonaPrompts + """
              |
              | Found:
              |""".trimMargin() + _existingPersonaPrompts)
        }
        val _columnsPersonaEnabledTools: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // toolName is key position 2.
        _columnsPersonaEnabledTools.put("personaId", TableInfo.Column("personaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaEnabledTools.put("toolName", TableInfo.Column("toolName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPersonaEnabledTools.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPersonaEnabledTools: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Enabled tools are deleted with their persona.
        _foreignKeysPersonaEnabledTools.add(TableInfo.ForeignKey("persona_profiles", "CASCADE", "NO ACTION", listOf("personaId"), listOf("id")))
        val _indicesPersonaEnabledTools: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPersonaEnabledTools.add(TableInfo.Index("index_persona_enabled_tools_personaId_sortIndex", false, listOf("personaId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoPersonaEnabledTools: TableInfo = TableInfo("persona_enabled_tools", _columnsPersonaEnabledTools, _foreignKeysPersonaEnabledTools, _indicesPersonaEnabledTools)
        val _existingPersonaEnabledTools: TableInfo = read(connection, "persona_enabled_tools")
        if (!_infoPersonaEnabledTools.equals(_existingPersonaEnabledTools)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |persona_enabled_tools(com.elverel.android.data.db.PersonaEnabledToolEntity).
              | Expected:
              |""".trimMargin() + _infoPersonaEnabledTools + """
              |
              | Found:
              |""".trimMargin() + _existingPersonaEnabledTools)
        }
        val _columnsProviderProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The provider key is id alone.
        _columnsProviderProfiles.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("baseUrl", TableInfo.Column("baseUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("model", TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("providerType", TableInfo.Column("providerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // apiKey is expected as NOT NULL TEXT like the other descriptive columns.
        _columnsProviderProfiles.put("apiKey", TableInfo.Column("apiKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("multimodalRuleSupport", TableInfo.Column("multimodalRuleSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("multimodalProbeSupport", TableInfo.Column("multimodalProbeSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("nativeStreamingRuleSupport", TableInfo.Column("nativeStreamingRuleSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("nativeStreamingProbeSupport", TableInfo.Column("nativeStreamingProbeSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("sttProbeSupport", TableInfo.Column("sttProbeSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("ttsProbeSupport", TableInfo.Column("ttsProbeSupport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderProfiles.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys on provider_profiles itself.
        val _foreignKeysProviderProfiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProviderProfiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProviderProfiles: TableInfo = TableInfo("provider_profiles", _columnsProviderProfiles, _foreignKeysProviderProfiles, _indicesProviderProfiles)
        val _existingProviderProfiles: TableInfo = read(connection, "provider_profiles")
        if (!_infoProviderProfiles.equals(_existingProviderProfiles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |provider_profiles(com.elverel.android.data.db.ProviderEntity).
              | Expected:
              |""".trimMargin() + _infoProviderProfiles + """
              |
              | Found:
              |""".trimMargin() + _existingProviderProfiles)
        }
        val _columnsProviderCapabilities: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Both columns of provider_capabilities are key columns, at positions 1 and 2.
        _columnsProviderCapabilities.put("providerId", TableInfo.Column("providerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderCapabilities.put("capability", TableInfo.Column("capability", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProviderCapabilities: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProviderCapabilities.add(TableInfo.ForeignKey("provider_profiles", "CASCADE", "NO ACTION", listOf("providerId"), listOf("id")))
        // An empty index set: lookups by providerId rely on the primary key, whose first column is
        // providerId.
        val _indicesProviderCapabilities: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProviderCapabilities: TableInfo = TableInfo("provider_capabilities", _columnsProviderCapabilities, _foreignKeysProviderCapabilities, _indicesProviderCapabilities)
        val _existingProviderCapabilities: TableInfo = read(connection, "provider_capabilities")
        if (!_infoProviderCapabilities.equals(_existingProviderCapabilities)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |provider_capabilities(com.elverel.android.data.db.ProviderCapabilityEntity).
              | Expected:
              |""".trimMargin() + _infoProviderCapabilities + """
              |
              | Found:
              |""".trimMargin() + _existingProviderCapabilities)
        }
        val _columnsProviderTtsVoiceOptions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // voiceOption is key position 2.
        _columnsProviderTtsVoiceOptions.put("providerId", TableInfo.Column("providerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderTtsVoiceOptions.put("voiceOption", TableInfo.Column("voiceOption", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProviderTtsVoiceOptions.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProviderTtsVoiceOptions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProviderTtsVoiceOptions.add(TableInfo.ForeignKey("provider_profiles", "CASCADE", "NO ACTION", listOf("providerId"), listOf("id")))
        val _indicesProviderTtsVoiceOptions: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders voice options per provider.
        _indicesProviderTtsVoiceOptions.add(TableInfo.Index("index_provider_tts_voice_options_providerId_sortIndex", false, listOf("providerId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoProviderTtsVoiceOptions: TableInfo = TableInfo("provider_tts_voice_options", _columnsProviderTtsVoiceOptions, _foreignKeysProviderTtsVoiceOptions, _indicesProviderTtsVoiceOptions)
        val _existingProviderTtsVoiceOptions: TableInfo = read(connection, "provider_tts_voice_options")
        if (!_infoProviderTtsVoiceOptions.equals(_existingProviderTtsVoiceOptions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |provider_tts_voice_options(com.elverel.android.data.db.ProviderTtsVoiceOptionEntity).
              | Expected:
              |""".trimMargin() + _infoProviderTtsVoiceOptions + """
              |
              | Found:
              |""".trimMargin() + _existingProviderTtsVoiceOptions)
        }
        val _columnsPluginInstallRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pluginId alone keys the install records.
        _columnsPluginInstallRecords.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("sourceLocation", TableInfo.Column("sourceLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("sourceImportedAt", TableInfo.Column("sourceImportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The false flag marks protocolSupported as nullable. It must stay false as long as the
        // CREATE statement omits NOT NULL for this column.
        _columnsPluginInstallRecords.put("protocolSupported", TableInfo.Column("protocolSupported", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("minHostVersionSatisfied", TableInfo.Column("minHostVersionSatisfied", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("maxHostVersionSatisfied", TableInfo.Column("maxHostVersionSatisfied", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("compatibilityNotes", TableInfo.Column("compatibilityNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("uninstallPolicy", TableInfo.Column("uninstallPolicy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("consecutiveFailureCount", TableInfo.Column("consecutiveFailureCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // lastFailureAtEpochMillis is nullable, unlike consecutiveFailureCount above, which must
        // hold a number.
        _columnsPluginInstallRecords.put("lastFailureAtEpochMillis", TableInfo.Column("lastFailureAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("lastErrorSummary", TableInfo.Column("lastErrorSummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("suspendedUntilEpochMillis", TableInfo.Column("suspendedUntilEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // catalogSourceId is nullable TEXT. No foreign key is added for it below.
        _columnsPluginInstallRecords.put("catalogSourceId", TableInfo.Column("catalogSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("installedPackageUrl", TableInfo.Column("installedPackageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("lastCatalogCheckAtEpochMillis", TableInfo.Column("lastCatalogCheckAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("installedAt", TableInfo.Column("installedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("lastUpdatedAt", TableInfo.Column("lastUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("localPackagePath", TableInfo.Column("localPackagePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginInstallRecords.put("extractedDir", TableInfo.Column("extractedDir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty: plugin_install_records references no other table.
        val _foreignKeysPluginInstallRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPluginInstallRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPluginInstallRecords: TableInfo = TableInfo("plugin_install_records", _columnsPluginInstallRecords, _foreignKeysPluginInstallRecords, _indicesPluginInstallRecords)
        val _existingPluginInstallRecords: TableInfo = read(connection, "plugin_install_records")
        if (!_infoPluginInstallRecords.equals(_existingPluginInstallRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_install_records(com.elverel.android.data.db.PluginInstallRecordEntity).
              | Expected:
              |""".trimMargin() + _infoPluginInstallRecords + """
              |
              | Found:
              |""".trimMargin() + _existingPluginInstallRecords)
        }
        val _columnsPluginCatalogSources: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // sourceId alone keys the catalog sources.
        _columnsPluginCatalogSources.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogSources.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogSources.put("catalogUrl", TableInfo.Column("catalogUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogSources.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // lastSyncAtEpochMillis is the only nullable column expected in this table.
        _columnsPluginCatalogSources.put("lastSyncAtEpochMillis", TableInfo.Column("lastSyncAtEpochMillis", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogSources.put("lastSyncStatus", TableInfo.Column("lastSyncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogSources.put("lastSyncErrorSummary", TableInfo.Column("lastSyncErrorSummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginCatalogSources: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPluginCatalogSources: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPluginCatalogSources: TableInfo = TableInfo("plugin_catalog_sources", _columnsPluginCatalogSources, _foreignKeysPluginCatalogSources, _indicesPluginCatalogSources)
        val _existingPluginCatalogSources: TableInfo = read(connection, "plugin_catalog_sources")
        if (!_infoPluginCatalogSources.equals(_existingPluginCatalogSources)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_catalog_sources(com.elverel.android.data.db.PluginCatalogSourceEntity).
              | Expected:
              |""".trimMargin() + _infoPluginCatalogSources + """
              |
              | Found:
              |""".trimMargin() + _existingPluginCatalogSources)
        }
        val _columnsPluginCatalogEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // sourceId and pluginId make up the two-part key of catalog entries.
        _columnsPluginCatalogEntries.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("entrySummary", TableInfo.Column("entrySummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("scenariosJson", TableInfo.Column("scenariosJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogEntries.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginCatalogEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The local and parent columns are both named sourceId, but they still go in two separate
        // lists.
        _foreignKeysPluginCatalogEntries.add(TableInfo.ForeignKey("plugin_catalog_sources", "CASCADE", "NO ACTION", listOf("sourceId"), listOf("sourceId")))
        val _indicesPluginCatalogEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders entries within one source.
        _indicesPluginCatalogEntries.add(TableInfo.Index("index_plugin_catalog_entries_sourceId_sortIndex", false, listOf("sourceId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoPluginCatalogEntries: TableInfo = TableInfo("plugin_catalog_entries", _columnsPluginCatalogEntries, _foreignKeysPluginCatalogEntries, _indicesPluginCatalogEntries)
        val _existingPluginCatalogEntries: TableInfo = read(connection, "plugin_catalog_entries")
        if (!_infoPluginCatalogEntries.equals(_existingPluginCatalogEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_catalog_entries(com.elverel.android.data.db.PluginCatalogEntryEntity).
              | Expected:
              |""".trimMargin() + _infoPluginCatalogEntries + """
              |
              | Found:
              |""".trimMargin() + _existingPluginCatalogEntries)
        }
        val _columnsPluginCatalogVersions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPluginCatalogVersions.put("sourceId", TableInfo.Column("sourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        // version at position 3 completes the three-part key after sourceId and pluginId.
        _columnsPluginCatalogVersions.put("version", TableInfo.Column("version", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("packageUrl", TableInfo.Column("packageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("publishedAt", TableInfo.Column("publishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("protocolVersion", TableInfo.Column("protocolVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("minHostVersion", TableInfo.Column("minHostVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("maxHostVersion", TableInfo.Column("maxHostVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("permissionsJson", TableInfo.Column("permissionsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("changelog", TableInfo.Column("changelog", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginCatalogVersions.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginCatalogVersions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // A two-column foreign key: sourceId pairs with sourceId and pluginId with pluginId, by
        // list position. Reordering only one list would pair the wrong columns.
        _foreignKeysPluginCatalogVersions.add(TableInfo.ForeignKey("plugin_catalog_entries", "CASCADE", "NO ACTION", listOf("sourceId", "pluginId"), listOf("sourceId", "pluginId")))
        val _indicesPluginCatalogVersions: MutableSet<TableInfo.Index> = mutableSetOf()
        // Three ASC orders for three indexed columns.
        _indicesPluginCatalogVersions.add(TableInfo.Index("index_plugin_catalog_versions_sourceId_pluginId_sortIndex", false, listOf("sourceId", "pluginId", "sortIndex"), listOf("ASC", "ASC", "ASC")))
        val _infoPluginCatalogVersions: TableInfo = TableInfo("plugin_catalog_versions", _columnsPluginCatalogVersions, _foreignKeysPluginCatalogVersions, _indicesPluginCatalogVersions)
        val _existingPluginCatalogVersions: TableInfo = read(connection, "plugin_catalog_versions")
        if (!_infoPluginCatalogVersions.equals(_existingPluginCatalogVersions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_catalog_versions(com.elverel.android.data.db.PluginCatalogVersionEntity).
              | Expected:
              |""".trimMargin() + _infoPluginCatalogVersions + """
              |
              | Found:
              |""".trimMargin() + _existingPluginCatalogVersions)
        }
        val _columnsPluginManifestSnapshots: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pluginId is the only key column of the manifest snapshot.
        _columnsPluginManifestSnapshots.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("protocolVersion", TableInfo.Column("protocolVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("minHostVersion", TableInfo.Column("minHostVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("maxHostVersion", TableInfo.Column("maxHostVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("sourceType", TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("entrySummary", TableInfo.Column("entrySummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestSnapshots.put("riskLevel", TableInfo.Column("riskLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginManifestSnapshots: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Cascade from plugin_install_records on pluginId.
        _foreignKeysPluginManifestSnapshots.add(TableInfo.ForeignKey("plugin_install_records", "CASCADE", "NO ACTION", listOf("pluginId"), listOf("pluginId")))
        val _indicesPluginManifestSnapshots: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPluginManifestSnapshots: TableInfo = TableInfo("plugin_manifest_snapshots", _columnsPluginManifestSnapshots, _foreignKeysPluginManifestSnapshots, _indicesPluginManifestSnapshots)
        val _existingPluginManifestSnapshots: TableInfo = read(connection, "plugin_manifest_snapshots")
        if (!_infoPluginManifestSnapshots.equals(_existingPluginManifestSnapshots)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_manifest_snapshots(com.elverel.android.data.db.PluginManifestSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoPluginManifestSnapshots + """
              |
              | Found:
              |""".trimMargin() + _existingPluginManifestSnapshots)
        }
        val _columnsPluginPackageContractSnapshots: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pluginId alone keys the contract snapshot.
        _columnsPluginPackageContractSnapshots.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPackageContractSnapshots.put("protocolVersion", TableInfo.Column("protocolVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPackageContractSnapshots.put("runtimeKind", TableInfo.Column("runtimeKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPackageContractSnapshots.put("runtimeBootstrap", TableInfo.Column("runtimeBootstrap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPackageContractSnapshots.put("runtimeApiVersion", TableInfo.Column("runtimeApiVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPackageContractSnapshots.put("configStaticSchema", TableInfo.Column("configStaticSchema", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPackageContractSnapshots.put("configSettingsSchema", TableInfo.Column("configSettingsSchema", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginPackageContractSnapshots: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The same cascade from install records as the manifest snapshot.
        _foreignKeysPluginPackageContractSnapshots.add(TableInfo.ForeignKey("plugin_install_records", "CASCADE", "NO ACTION", listOf("pluginId"), listOf("pluginId")))
        val _indicesPluginPackageContractSnapshots: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPluginPackageContractSnapshots: TableInfo = TableInfo("plugin_package_contract_snapshots", _columnsPluginPackageContractSnapshots, _foreignKeysPluginPackageContractSnapshots, _indicesPluginPackageContractSnapshots)
        val _existingPluginPackageContractSnapshots: TableInfo = read(connection, "plugin_package_contract_snapshots")
        if (!_infoPluginPackageContractSnapshots.equals(_existingPluginPackageContractSnapshots)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_package_contract_snapshots(com.elverel.android.data.db.PluginPackageContractSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoPluginPackageContractSnapshots + """
              |
              | Found:
              |""".trimMargin() + _existingPluginPackageContractSnapshots)
        }
        val _columnsPluginManifestPermissions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pluginId and permissionId form the two-part key.
        _columnsPluginManifestPermissions.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestPermissions.put("permissionId", TableInfo.Column("permissionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestPermissions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestPermissions.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestPermissions.put("riskLevel", TableInfo.Column("riskLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestPermissions.put("required", TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginManifestPermissions.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginManifestPermissions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The parent here is plugin_manifest_snapshots, not plugin_install_records.
        _foreignKeysPluginManifestPermissions.add(TableInfo.ForeignKey("plugin_manifest_snapshots", "CASCADE", "NO ACTION", listOf("pluginId"), listOf("pluginId")))
        val _indicesPluginManifestPermissions: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders a plugin's manifest permissions.
        _indicesPluginManifestPermissions.add(TableInfo.Index("index_plugin_manifest_permissions_pluginId_sortIndex", false, listOf("pluginId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoPluginManifestPermissions: TableInfo = TableInfo("plugin_manifest_permissions", _columnsPluginManifestPermissions, _foreignKeysPluginManifestPermissions, _indicesPluginManifestPermissions)
        val _existingPluginManifestPermissions: TableInfo = read(connection, "plugin_manifest_permissions")
        if (!_infoPluginManifestPermissions.equals(_existingPluginManifestPermissions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_manifest_permissions(com.elverel.android.data.db.PluginManifestPermissionEntity).
              | Expected:
              |""".trimMargin() + _infoPluginManifestPermissions + """
              |
              | Found:
              |""".trimMargin() + _existingPluginManifestPermissions)
        }
        val _columnsPluginPermissionSnapshots: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Same key layout as manifest permissions.
        _columnsPluginPermissionSnapshots.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPermissionSnapshots.put("permissionId", TableInfo.Column("permissionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPermissionSnapshots.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPermissionSnapshots.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPermissionSnapshots.put("riskLevel", TableInfo.Column("riskLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPermissionSnapshots.put("required", TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginPermissionSnapshots.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPluginPermissionSnapshots: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The parent is plugin_install_records directly, the one difference from the manifest
        // permission check.
        _foreignKeysPluginPermissionSnapshots.add(TableInfo.ForeignKey("plugin_install_records", "CASCADE", "NO ACTION", listOf("pluginId"), listOf("pluginId")))
        val _indicesPluginPermissionSnapshots: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders permission snapshot rows per plugin.
        _indicesPluginPermissionSnapshots.add(TableInfo.Index("index_plugin_permission_snapshots_pluginId_sortIndex", false, listOf("pluginId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoPluginPermissionSnapshots: TableInfo = TableInfo("plugin_permission_snapshots", _columnsPluginPermissionSnapshots, _foreignKeysPluginPermissionSnapshots, _indicesPluginPermissionSnapshots)
        val _existingPluginPermissionSnapshots: TableInfo = read(connection, "plugin_permission_snapshots")
        if (!_infoPluginPermissionSnapshots.equals(_existingPluginPermissionSnapshots)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_permission_snapshots(com.elverel.android.data.db.PluginPermissionSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoPluginPermissionSnapshots + """
              |
              | Found:
              |""".trimMargin() + _existingPluginPermissionSnapshots)
        }
        val _columnsPluginConfigSnapshots: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // pluginId alone keys the config snapshot.
        _columnsPluginConfigSnapshots.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginConfigSnapshots.put("coreConfigJson", TableInfo.Column("coreConfigJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginConfigSnapshots.put("extensionConfigJson", TableInfo.Column("extensionConfigJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginConfigSnapshots.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty: plugin_config_snapshots has no foreign key to install records.
        val _foreignKeysPluginConfigSnapshots: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty: no index is created for this table.
        val _indicesPluginConfigSnapshots: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPluginConfigSnapshots: TableInfo = TableInfo("plugin_config_snapshots", _columnsPluginConfigSnapshots, _foreignKeysPluginConfigSnapshots, _indicesPluginConfigSnapshots)
        val _existingPluginConfigSnapshots: TableInfo = read(connection, "plugin_config_snapshots")
        if (!_infoPluginConfigSnapshots.equals(_existingPluginConfigSnapshots)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_config_snapshots(com.elverel.android.data.db.PluginConfigSnapshotEntity).
              | Expected:
              |""".trimMargin() + _infoPluginConfigSnapshots + """
              |
              | Found:
              |""".trimMargin() + _existingPluginConfigSnapshots)
        }
        val _columnsPluginStateEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 through 4 on these lines follow PRIMARY KEY(`pluginId`, `scopeKind`,
        // `scopeId`, `key`).
        _columnsPluginStateEntries.put("pluginId", TableInfo.Column("pluginId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginStateEntries.put("scopeKind", TableInfo.Column("scopeKind", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginStateEntries.put("scopeId", TableInfo.Column("scopeId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginStateEntries.put("key", TableInfo.Column("key", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginStateEntries.put("valueJson", TableInfo.Column("valueJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPluginStateEntries.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys are expected on plugin state entries.
        val _foreignKeysPluginStateEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPluginStateEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        // The first of two expected three-column indexes.
        _indicesPluginStateEntries.add(TableInfo.Index("index_plugin_state_entries_pluginId_scopeKind_scopeId", false, listOf("pluginId", "scopeKind", "scopeId"), listOf("ASC", "ASC", "ASC")))
        // The second index swaps scopeId for key as its third column.
        _indicesPluginStateEntries.add(TableInfo.Index("index_plugin_state_entries_pluginId_scopeKind_key", false, listOf("pluginId", "scopeKind", "key"), listOf("ASC", "ASC", "ASC")))
        val _infoPluginStateEntries: TableInfo = TableInfo("plugin_state_entries", _columnsPluginStateEntries, _foreignKeysPluginStateEntries, _indicesPluginStateEntries)
        val _existingPluginStateEntries: TableInfo = read(connection, "plugin_state_entries")
        if (!_infoPluginStateEntries.equals(_existingPluginStateEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |plugin_state_entries(com.elverel.android.data.db.PluginStateEntryEntity).
              | Expected:
              |""".trimMargin() + _infoPluginStateEntries + """
              |
              | Found:
              |""".trimMargin() + _existingPluginStateEntries)
        }
        val _columnsDownloadTasks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // taskKey is the only key column of download tasks.
        _columnsDownloadTasks.put("taskKey", TableInfo.Column("taskKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("targetFilePath", TableInfo.Column("targetFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("partialFilePath", TableInfo.Column("partialFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("ownerType", TableInfo.Column("ownerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("ownerId", TableInfo.Column("ownerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("downloadedBytes", TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // totalBytes is nullable while downloadedBytes above is NOT NULL.
        _columnsDownloadTasks.put("totalBytes", TableInfo.Column("totalBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("bytesPerSecond", TableInfo.Column("bytesPerSecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // etag and lastModified on the next line are nullable TEXT.
        _columnsDownloadTasks.put("etag", TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("lastModified", TableInfo.Column("lastModified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadTasks.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // completedAt is the last nullable column of download_tasks.
        _columnsDownloadTasks.put("completedAt", TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadTasks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadTasks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadTasks: TableInfo = TableInfo("download_tasks", _columnsDownloadTasks, _foreignKeysDownloadTasks, _indicesDownloadTasks)
        val _existingDownloadTasks: TableInfo = read(connection, "download_tasks")
        if (!_infoDownloadTasks.equals(_existingDownloadTasks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |download_tasks(com.elverel.android.data.db.DownloadTaskEntity).
              | Expected:
              |""".trimMargin() + _infoDownloadTasks + """
              |
              | Found:
              |""".trimMargin() + _existingDownloadTasks)
        }
        val _columnsSavedQqAccounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // uin alone keys the saved accounts.
        _columnsSavedQqAccounts.put("uin", TableInfo.Column("uin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedQqAccounts.put("nickName", TableInfo.Column("nickName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedQqAccounts.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedQqAccounts.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedQqAccounts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indexes are expected for saved accounts.
        val _foreignKeysSavedQqAccounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSavedQqAccounts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSavedQqAccounts: TableInfo = TableInfo("saved_qq_accounts", _columnsSavedQqAccounts, _foreignKeysSavedQqAccounts, _indicesSavedQqAccounts)
        val _existingSavedQqAccounts: TableInfo = read(connection, "saved_qq_accounts")
        if (!_infoSavedQqAccounts.equals(_existingSavedQqAccounts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |saved_qq_accounts(com.elverel.android.data.db.SavedQqAccountEntity).
              | Expected:
              |""".trimMargin() + _infoSavedQqAccounts + """
              |
              | Found:
              |""".trimMargin() + _existingSavedQqAccounts)
        }
        val _columnsTtsVoiceAssets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id alone keys the voice assets.
        _columnsTtsVoiceAssets.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("remoteUrl", TableInfo.Column("remoteUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("sampleRateHz", TableInfo.Column("sampleRateHz", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceAssets.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty: voice assets are a parent only and reference nothing themselves.
        val _foreignKeysTtsVoiceAssets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTtsVoiceAssets: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTtsVoiceAssets: TableInfo = TableInfo("tts_voice_assets", _columnsTtsVoiceAssets, _foreignKeysTtsVoiceAssets, _indicesTtsVoiceAssets)
        val _existingTtsVoiceAssets: TableInfo = read(connection, "tts_voice_assets")
        if (!_infoTtsVoiceAssets.equals(_existingTtsVoiceAssets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tts_voice_assets(com.elverel.android.data.db.TtsVoiceAssetEntity).
              | Expected:
              |""".trimMargin() + _infoTtsVoiceAssets + """
              |
              | Found:
              |""".trimMargin() + _existingTtsVoiceAssets)
        }
        val _columnsTtsVoiceClips: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Clip id is the key. assetId is a plain column with position 0.
        _columnsTtsVoiceClips.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceClips.put("assetId", TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceClips.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceClips.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceClips.put("sampleRateHz", TableInfo.Column("sampleRateHz", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceClips.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceClips.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTtsVoiceClips: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Local assetId maps to id in tts_voice_assets.
        _foreignKeysTtsVoiceClips.add(TableInfo.ForeignKey("tts_voice_assets", "CASCADE", "NO ACTION", listOf("assetId"), listOf("id")))
        val _indicesTtsVoiceClips: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders an asset's clips by sortIndex.
        _indicesTtsVoiceClips.add(TableInfo.Index("index_tts_voice_clips_assetId_sortIndex", false, listOf("assetId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoTtsVoiceClips: TableInfo = TableInfo("tts_voice_clips", _columnsTtsVoiceClips, _foreignKeysTtsVoiceClips, _indicesTtsVoiceClips)
        val _existingTtsVoiceClips: TableInfo = read(connection, "tts_voice_clips")
        if (!_infoTtsVoiceClips.equals(_existingTtsVoiceClips)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tts_voice_clips(com.elverel.android.data.db.TtsVoiceClipEntity).
              | Expected:
              |""".trimMargin() + _infoTtsVoiceClips + """
              |
              | Found:
              |""".trimMargin() + _existingTtsVoiceClips)
        }
        val _columnsTtsVoiceProviderBindings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Binding id is the key. The four columns of the unique index are plain columns.
        _columnsTtsVoiceProviderBindings.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("assetId", TableInfo.Column("assetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("providerId", TableInfo.Column("providerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("providerType", TableInfo.Column("providerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("model", TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("voiceId", TableInfo.Column("voiceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("lastVerifiedAt", TableInfo.Column("lastVerifiedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTtsVoiceProviderBindings.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTtsVoiceProviderBindings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Bindings cascade from their asset.
        _foreignKeysTtsVoiceProviderBindings.add(TableInfo.ForeignKey("tts_voice_assets", "CASCADE", "NO ACTION", listOf("assetId"), listOf("id")))
        val _indicesTtsVoiceProviderBindings: MutableSet<TableInfo.Index> = mutableSetOf()
        // The non-unique ordering index for bindings.
        _indicesTtsVoiceProviderBindings.add(TableInfo.Index("index_tts_voice_provider_bindings_assetId_sortIndex", false, listOf("assetId", "sortIndex"), listOf("ASC", "ASC")))
        // true marks this index as UNIQUE, matching CREATE UNIQUE INDEX. A file whose index lacked
        // uniqueness would fail here.
        _indicesTtsVoiceProviderBindings.add(TableInfo.Index("index_tts_voice_provider_bindings_assetId_providerId_model_voiceId", true, listOf("assetId", "providerId", "model", "voiceId"), listOf("ASC", "ASC", "ASC", "ASC")))
        val _infoTtsVoiceProviderBindings: TableInfo = TableInfo("tts_voice_provider_bindings", _columnsTtsVoiceProviderBindings, _foreignKeysTtsVoiceProviderBindings, _indicesTtsVoiceProviderBindings)
        val _existingTtsVoiceProviderBindings: TableInfo = read(connection, "tts_voice_provider_bindings")
        if (!_infoTtsVoiceProviderBindings.equals(_existingTtsVoiceProviderBindings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tts_voice_provider_bindings(com.elverel.android.data.db.TtsVoiceProviderBindingEntity).
              | Expected:
              |""".trimMargin() + _infoTtsVoiceProviderBindings + """
              |
              | Found:
              |""".trimMargin() + _existingTtsVoiceProviderBindings)
        }
        val _columnsCronJobs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // jobId alone keys cron jobs.
        _columnsCronJobs.put("jobId", TableInfo.Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("jobType", TableInfo.Column("jobType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("cronExpression", TableInfo.Column("cronExpression", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("timezone", TableInfo.Column("timezone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("runOnce", TableInfo.Column("runOnce", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("platform", TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("conversationId", TableInfo.Column("conversationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("botId", TableInfo.Column("botId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("configProfileId", TableInfo.Column("configProfileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("personaId", TableInfo.Column("personaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("providerId", TableInfo.Column("providerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("origin", TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("lastRunAt", TableInfo.Column("lastRunAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("nextRunTime", TableInfo.Column("nextRunTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("lastError", TableInfo.Column("lastError", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobs.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys are expected for cron jobs.
        val _foreignKeysCronJobs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCronJobs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCronJobs: TableInfo = TableInfo("cron_jobs", _columnsCronJobs, _foreignKeysCronJobs, _indicesCronJobs)
        val _existingCronJobs: TableInfo = read(connection, "cron_jobs")
        if (!_infoCronJobs.equals(_existingCronJobs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cron_jobs(com.elverel.android.data.db.CronJobEntity).
              | Expected:
              |""".trimMargin() + _infoCronJobs + """
              |
              | Found:
              |""".trimMargin() + _existingCronJobs)
        }
        val _columnsCronJobExecutionRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // executionId alone keys execution records.
        _columnsCronJobExecutionRecords.put("executionId", TableInfo.Column("executionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("jobId", TableInfo.Column("jobId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("startedAt", TableInfo.Column("startedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("completedAt", TableInfo.Column("completedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("durationMs", TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("attempt", TableInfo.Column("attempt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("trigger", TableInfo.Column("trigger", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("errorCode", TableInfo.Column("errorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCronJobExecutionRecords.put("deliverySummary", TableInfo.Column("deliverySummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty: jobId has no foreign key to cron_jobs.
        val _foreignKeysCronJobExecutionRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCronJobExecutionRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        // The only expected index orders a job's records by startedAt.
        _indicesCronJobExecutionRecords.add(TableInfo.Index("index_cron_job_execution_records_jobId_startedAt", false, listOf("jobId", "startedAt"), listOf("ASC", "ASC")))
        val _infoCronJobExecutionRecords: TableInfo = TableInfo("cron_job_execution_records", _columnsCronJobExecutionRecords, _foreignKeysCronJobExecutionRecords, _indicesCronJobExecutionRecords)
        val _existingCronJobExecutionRecords: TableInfo = read(connection, "cron_job_execution_records")
        if (!_infoCronJobExecutionRecords.equals(_existingCronJobExecutionRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cron_job_execution_records(com.elverel.android.data.db.CronJobExecutionRecordEntity).
              | Expected:
              |""".trimMargin() + _infoCronJobExecutionRecords + """
              |
              | Found:
              |""".trimMargin() + _existingCronJobExecutionRecords)
        }
        val _columnsGeofenceRules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // ruleId alone keys geofence rules.
        _columnsGeofenceRules.put("ruleId", TableInfo.Column("ruleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("triggerEnter", TableInfo.Column("triggerEnter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("triggerExit", TableInfo.Column("triggerExit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("triggerDwell", TableInfo.Column("triggerDwell", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("dwellDelayMillis", TableInfo.Column("dwellDelayMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("actionPrompt", TableInfo.Column("actionPrompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("targetPlatform", TableInfo.Column("targetPlatform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("targetConversationId", TableInfo.Column("targetConversationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("targetBotId", TableInfo.Column("targetBotId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("targetConfigProfileId", TableInfo.Column("targetConfigProfileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("targetPersonaId", TableInfo.Column("targetPersonaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("targetProviderId", TableInfo.Column("targetProviderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("minimumTriggerIntervalMillis", TableInfo.Column("minimumTriggerIntervalMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("lastRegisteredAt", TableInfo.Column("lastRegisteredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("lastTriggeredAt", TableInfo.Column("lastTriggeredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("lastError", TableInfo.Column("lastError", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRules.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Geofence rules reference no other table.
        val _foreignKeysGeofenceRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGeofenceRules: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGeofenceRules: TableInfo = TableInfo("geofence_rules", _columnsGeofenceRules, _foreignKeysGeofenceRules, _indicesGeofenceRules)
        val _existingGeofenceRules: TableInfo = read(connection, "geofence_rules")
        if (!_infoGeofenceRules.equals(_existingGeofenceRules)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |geofence_rules(com.elverel.android.data.db.geofence.GeofenceRuleEntity).
              | Expected:
              |""".trimMargin() + _infoGeofenceRules + """
              |
              | Found:
              |""".trimMargin() + _existingGeofenceRules)
        }
        val _columnsGeofenceRegions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // regionId is the key. ruleId is a plain column carrying the foreign key.
        _columnsGeofenceRegions.put("regionId", TableInfo.Column("regionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("ruleId", TableInfo.Column("ruleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // REAL is expected for latitude, longitude and radiusMeters. A column stored with another
        // type affinity would fail.
        _columnsGeofenceRegions.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("radiusMeters", TableInfo.Column("radiusMeters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("addressLabel", TableInfo.Column("addressLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceRegions.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGeofenceRegions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Local ruleId maps to parent ruleId in geofence_rules.
        _foreignKeysGeofenceRegions.add(TableInfo.ForeignKey("geofence_rules", "CASCADE", "NO ACTION", listOf("ruleId"), listOf("ruleId")))
        val _indicesGeofenceRegions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesGeofenceRegions.add(TableInfo.Index("index_geofence_regions_ruleId_sortIndex", false, listOf("ruleId", "sortIndex"), listOf("ASC", "ASC")))
        val _infoGeofenceRegions: TableInfo = TableInfo("geofence_regions", _columnsGeofenceRegions, _foreignKeysGeofenceRegions, _indicesGeofenceRegions)
        val _existingGeofenceRegions: TableInfo = read(connection, "geofence_regions")
        if (!_infoGeofenceRegions.equals(_existingGeofenceRegions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |geofence_regions(com.elverel.android.data.db.geofence.GeofenceRegionEntity).
              | Expected:
              |""".trimMargin() + _infoGeofenceRegions + """
              |
              | Found:
              |""".trimMargin() + _existingGeofenceRegions)
        }
        val _columnsConfigGeofenceBindings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // configId and ruleId form the two-part binding key.
        _columnsConfigGeofenceBindings.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigGeofenceBindings.put("ruleId", TableInfo.Column("ruleId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigGeofenceBindings.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigGeofenceBindings.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigGeofenceBindings.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigGeofenceBindings.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigGeofenceBindings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The first of two foreign keys, to config_profiles.
        _foreignKeysConfigGeofenceBindings.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        // The second foreign key, to geofence_rules. Both must be present for the check to pass.
        _foreignKeysConfigGeofenceBindings.add(TableInfo.ForeignKey("geofence_rules", "CASCADE", "NO ACTION", listOf("ruleId"), listOf("ruleId")))
        val _indicesConfigGeofenceBindings: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesConfigGeofenceBindings.add(TableInfo.Index("index_config_geofence_bindings_configId_sortIndex", false, listOf("configId", "sortIndex"), listOf("ASC", "ASC")))
        // A single-column index, so its orders list holds a single ASC.
        _indicesConfigGeofenceBindings.add(TableInfo.Index("index_config_geofence_bindings_ruleId", false, listOf("ruleId"), listOf("ASC")))
        val _infoConfigGeofenceBindings: TableInfo = TableInfo("config_geofence_bindings", _columnsConfigGeofenceBindings, _foreignKeysConfigGeofenceBindings, _indicesConfigGeofenceBindings)
        val _existingConfigGeofenceBindings: TableInfo = read(connection, "config_geofence_bindings")
        if (!_infoConfigGeofenceBindings.equals(_existingConfigGeofenceBindings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_geofence_bindings(com.elverel.android.data.db.geofence.ConfigGeofenceBindingEntity).
              | Expected:
              |""".trimMargin() + _infoConfigGeofenceBindings + """
              |
              | Found:
              |""".trimMargin() + _existingConfigGeofenceBindings)
        }
        val _columnsGeofenceExecutionRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // executionId alone keys geofence execution records.
        _columnsGeofenceExecutionRecords.put("executionId", TableInfo.Column("executionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("ruleId", TableInfo.Column("ruleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("regionId", TableInfo.Column("regionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("configId", TableInfo.Column("configId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("transition", TableInfo.Column("transition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("startedAt", TableInfo.Column("startedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("completedAt", TableInfo.Column("completedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("errorCode", TableInfo.Column("errorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("errorMessage", TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("deliverySummary", TableInfo.Column("deliverySummary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("locationSnapshotJson", TableInfo.Column("locationSnapshotJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGeofenceExecutionRecords.put("triggerPayloadJson", TableInfo.Column("triggerPayloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys: the rule, region and config ids are plain columns.
        val _foreignKeysGeofenceExecutionRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGeofenceExecutionRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        // Orders one rule's execution records by startedAt.
        _indicesGeofenceExecutionRecords.add(TableInfo.Index("index_geofence_execution_records_ruleId_startedAt", false, listOf("ruleId", "startedAt"), listOf("ASC", "ASC")))
        val _infoGeofenceExecutionRecords: TableInfo = TableInfo("geofence_execution_records", _columnsGeofenceExecutionRecords, _foreignKeysGeofenceExecutionRecords, _indicesGeofenceExecutionRecords)
        val _existingGeofenceExecutionRecords: TableInfo = read(connection, "geofence_execution_records")
        if (!_infoGeofenceExecutionRecords.equals(_existingGeofenceExecutionRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |geofence_execution_records(com.elverel.android.data.db.geofence.GeofenceExecutionRecordEntity).
              | Expected:
              |""".trimMargin() + _infoGeofenceExecutionRecords + """
              |
              | Found:
              |""".trimMargin() + _existingGeofenceExecutionRecords)
        }
        val _columnsResourceCenterItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // resourceId alone keys resource items.
        _columnsResourceCenterItems.put("resourceId", TableInfo.Column("resourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // skillKind is the only nullable column in resource_center_items.
        _columnsResourceCenterItems.put("skillKind", TableInfo.Column("skillKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsResourceCenterItems.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysResourceCenterItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesResourceCenterItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index on (kind, name), not unique.
        _indicesResourceCenterItems.add(TableInfo.Index("index_resource_center_items_kind_name", false, listOf("kind", "name"), listOf("ASC", "ASC")))
        val _infoResourceCenterItems: TableInfo = TableInfo("resource_center_items", _columnsResourceCenterItems, _foreignKeysResourceCenterItems, _indicesResourceCenterItems)
        val _existingResourceCenterItems: TableInfo = read(connection, "resource_center_items")
        if (!_infoResourceCenterItems.equals(_existingResourceCenterItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |resource_center_items(com.elverel.android.data.db.resource.ResourceCenterItemEntity).
              | Expected:
              |""".trimMargin() + _infoResourceCenterItems + """
              |
              | Found:
              |""".trimMargin() + _existingResourceCenterItems)
        }
        val _columnsConfigResourceProjections: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // configId is key position 1.
        _columnsConfigResourceProjections.put("configId", TableInfo.Column("configId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // resourceId is position 3 even though it is the second column listed, because the primary
        // key names kind before it.
        _columnsConfigResourceProjections.put("resourceId", TableInfo.Column("resourceId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        // kind is position 2, as in PRIMARY KEY(`configId`, `kind`, `resourceId`).
        _columnsConfigResourceProjections.put("kind", TableInfo.Column("kind", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigResourceProjections.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigResourceProjections.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigResourceProjections.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigResourceProjections.put("configJson", TableInfo.Column("configJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigResourceProjections.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigResourceProjections.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigResourceProjections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The first foreign key, to config_profiles.
        _foreignKeysConfigResourceProjections.add(TableInfo.ForeignKey("config_profiles", "CASCADE", "NO ACTION", listOf("configId"), listOf("id")))
        // The second foreign key, to resource_center_items, paired on resourceId.
        _foreignKeysConfigResourceProjections.add(TableInfo.ForeignKey("resource_center_items", "CASCADE", "NO ACTION", listOf("resourceId"), listOf("resourceId")))
        val _indicesConfigResourceProjections: MutableSet<TableInfo.Index> = mutableSetOf()
        // A three-column ordering index within one profile and kind.
        _indicesConfigResourceProjections.add(TableInfo.Index("index_config_resource_projections_configId_kind_sortIndex", false, listOf("configId", "kind", "sortIndex"), listOf("ASC", "ASC", "ASC")))
        // A single-column index on resourceId.
        _indicesConfigResourceProjections.add(TableInfo.Index("index_config_resource_projections_resourceId", false, listOf("resourceId"), listOf("ASC")))
        val _infoConfigResourceProjections: TableInfo = TableInfo("config_resource_projections", _columnsConfigResourceProjections, _foreignKeysConfigResourceProjections, _indicesConfigResourceProjections)
        val _existingConfigResourceProjections: TableInfo = read(connection, "config_resource_projections")
        if (!_infoConfigResourceProjections.equals(_existingConfigResourceProjections)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |config_resource_projections(com.elverel.android.data.db.resource.ConfigResourceProjectionEntity).
              | Expected:
              |""".trimMargin() + _infoConfigResourceProjections + """
              |
              | Found:
              |""".trimMargin() + _existingConfigResourceProjections)
        }
        // Reached only when all 44 tables matched. A valid result carries no message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // Hands the new delegate back to Room, which calls its methods during open.
    return _openDelegate
  }

  /**
   * Builds the tracker that records which of the listed tables changed, so observers of those
   * tables can be notified.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty, because no FTS table with shadow tables exists in this schema.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty, because no database views are defined.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The 44 tracked names match the tables in createAllTables. Observers can be registered only
    // for names in this list, so a new table must be added here too.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_preferences", "bots",
        "bot_bound_qq_uins", "bot_trigger_words", "config_profiles", "config_admin_uids",
        "config_wake_words", "config_whitelist_entries", "config_keyword_patterns", "config_text_rules",
        "config_mcp_servers", "config_skills", "conversations", "conversation_messages",
        "conversation_attachments", "persona_profiles", "persona_prompts", "persona_enabled_tools",
        "provider_profiles", "provider_capabilities", "provider_tts_voice_options", "plugin_install_records",
        "plugin_catalog_sources", "plugin_catalog_entries", "plugin_catalog_versions", "plugin_manifest_snapshots",
        "plugin_package_contract_snapshots", "plugin_manifest_permissions", "plugin_permission_snapshots",
        "plugin_config_snapshots", "plugin_state_entries",
        "download_tasks", "saved_qq_accounts",
        "tts_voice_assets", "tts_voice_clips", "tts_voice_provider_bindings",
        "cron_jobs", "cron_job_execution_records",
        "geofence_rules", "geofence_regions", "config_geofence_bindings", "geofence_execution_records",
        "resource_center_items", "config_resource_projections")
  }

  /**
   * Deletes every row from the 44 listed tables but keeps the tables themselves.
   */
  public override fun clearAllTables() {
    // true tells Room the schema has foreign keys, so it manages their checks while it deletes.
    // The flag must stay true while any REFERENCES clause remains in createAllTables.
    super.performClear(true, "app_preferences", "bots", "bot_bound_qq_uins", "bot_trigger_words",
        "config_profiles", "config_admin_uids", "config_wake_words", "config_whitelist_entries",
        "config_keyword_patterns", "config_text_rules", "config_mcp_servers", "config_skills", "conversations",
        "conversation_messages", "conversation_attachments", "persona_profiles", "persona_prompts",
        "persona_enabled_tools", "provider_profiles", "provider_capabilities", "provider_tts_voice_options",
        "plugin_install_records", "plugin_catalog_sources", "plugin_catalog_entries",
        "plugin_catalog_versions", "plugin_manifest_snapshots", "plugin_package_contract_snapshots",
        "plugin_manifest_permissions", "plugin_permission_snapshots", "plugin_config_snapshots",
        "plugin_state_entries", "download_tasks", "saved_qq_accounts", "tts_voice_assets",
        "tts_voice_clips", "tts_voice_provider_bindings",
        "cron_jobs", "cron_job_execution_records",
        "geofence_rules", "geofence_regions", "config_geofence_bindings", "geofence_execution_records",
        "resource_center_items", "config_resource_projections")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so Room
   * can check them against the converters it was given.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // The map is keyed by interface, so each entry below uses the same type that the matching
    // getter returns.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The list comes from the implementation class itself, not from this database.
    _typeConvertersMap.put(AppPreferenceDao::class, AppPreferenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BotAggregateDao::class, BotAggregateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConfigAggregateDao::class, ConfigAggregateDao_Impl.getRequiredConverters())
    // Entries are split across lines only for length. Each interface still appears once.
    _typeConvertersMap.put(ConversationAggregateDao::class,
        ConversationAggregateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PersonaAggregateDao::class, PersonaAggregateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProviderAggregateDao::class, ProviderAggregateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PluginInstallAggregateDao::class,
        PluginInstallAggregateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PluginCatalogDao::class,
        PluginCatalogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PluginConfigSnapshotDao::class,
        PluginConfigSnapshotDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PluginStateEntryDao::class,
        PluginStateEntryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DownloadTaskDao::class, DownloadTaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SavedQqAccountDao::class, SavedQqAccountDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TtsVoiceAssetAggregateDao::class,
        TtsVoiceAssetAggregateDao_Impl.getRequiredConverters())
    // The cron, geofence and resource interfaces are registered the same way as the others.
    _typeConvertersMap.put(CronJobDao::class, CronJobDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CronJobExecutionRecordDao::class,
        CronJobExecutionRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GeofenceRuleDao::class, GeofenceRuleDao_Impl.getRequiredConverters())
    // The seventeenth entry, one for each lazy field declared at the top of the class.
    _typeConvertersMap.put(ResourceCenterDao::class, ResourceCenterDao_Impl.getRequiredConverters())
    // Returns the filled map. This method caches nothing, so every call builds it again.
    return _typeConvertersMap
  }

  /**
   * No auto migration specs are declared, so the returned set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // A new empty set is created on every call.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Receives the spec instances Room built from the set above. With that set empty, the map
   * carries nothing.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto migration is declared, so nothing is added to this list.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Returns the empty list, so this class adds no step to Room's migration path.
    return _autoMigrations
  }

  /**
   * Every call returns the same cached DAO, so callers may fetch it each time rather than holding
   * onto it.
   * Every call returns the same object for the life of this database. Callers may hold on to it or
   * fetch it again without creating duplicates.
   */
  public override fun appPreferenceDao(): AppPreferenceDao = _appPreferenceDao.value

  /**
   * Reading value runs BotAggregateDao_Impl's constructor on the first call only.
   */
  public override fun botAggregateDao(): BotAggregateDao = _botAggregateDao.value

  /**
   * Returns the instance held by _configAggregateDao.
   */
  public override fun configAggregateDao(): ConfigAggregateDao = _configAggregateDao.value

  /**
   * The expression body is split over two lines only for length.
   */
  public override fun conversationAggregateDao(): ConversationAggregateDao =
      _conversationAggregateDao.value

  /**
   * Returns the cached persona object.
   */
  public override fun personaAggregateDao(): PersonaAggregateDao = _personaAggregateDao.value

  /**
   * Returns the cached provider object.
   */
  public override fun providerAggregateDao(): ProviderAggregateDao = _providerAggregateDao.value

  /**
   * Returns the instance built from PluginInstallAggregateDao_Impl.
   */
  public override fun pluginInstallAggregateDao(): PluginInstallAggregateDao =
      _pluginInstallAggregateDao.value

  /**
   * Returns the cached catalog object.
   */
  public override fun pluginCatalogDao(): PluginCatalogDao = _pluginCatalogDao.value

  /**
   * Returns the cached config snapshot object.
   */
  public override fun pluginConfigSnapshotDao(): PluginConfigSnapshotDao =
      _pluginConfigSnapshotDao.value

  /**
   * Returns the cached state entry object.
   */
  public override fun pluginStateEntryDao(): PluginStateEntryDao = _pluginStateEntryDao.value

  /**
   * Returns the cached download task object.
   */
  public override fun downloadTaskDao(): DownloadTaskDao = _downloadTaskDao.value

  /**
   * Returns the cached saved account object.
   */
  public override fun savedQqAccountDao(): SavedQqAccountDao = _savedQqAccountDao.value

  /**
   * Returns the cached voice asset object.
   */
  public override fun ttsVoiceAssetAggregateDao(): TtsVoiceAssetAggregateDao =
      _ttsVoiceAssetAggregateDao.value

  /**
   * Returns the cron job object from the cron subpackage.
   */
  public override fun cronJobDao(): CronJobDao = _cronJobDao.value

  /**
   * Returns the execution record object, which is separate from the cron job object.
   */
  public override fun cronJobExecutionRecordDao(): CronJobExecutionRecordDao =
      _cronJobExecutionRecordDao.value

  /**
   * Returns the geofence object.
   */
  public override fun geofenceRuleDao(): GeofenceRuleDao = _geofenceRuleDao.value

  /**
   * The last getter. Like the others, it only reads its lazy field.
   */
  public override fun resourceCenterDao(): ResourceCenterDao = _resourceCenterDao.value
}
