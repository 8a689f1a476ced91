package com.elverel.android.data.db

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

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class ElveRelDatabase_Impl : ElveRelDatabase() {
  /**
   * Each DAO is built on first access and then reused for the life of this database. Kotlin's
   * default lazy is synchronized, so concurrent first calls still share one instance. Every DAO
   * takes this database and goes through it for connections and change notification.
   */
  private val _appPreferenceDao: Lazy<AppPreferenceDao> = lazy {
    AppPreferenceDao_Impl(this)
  }

  private val _botAggregateDao: Lazy<BotAggregateDao> = lazy {
    BotAggregateDao_Impl(this)
  }

  private val _configAggregateDao: Lazy<ConfigAggregateDao> = lazy {
    ConfigAggregateDao_Impl(this)
  }

  private val _conversationAggregateDao: Lazy<ConversationAggregateDao> = lazy {
    ConversationAggregateDao_Impl(this)
  }

  private val _personaAggregateDao: Lazy<PersonaAggregateDao> = lazy {
    PersonaAggregateDao_Impl(this)
  }

  private val _providerAggregateDao: Lazy<ProviderAggregateDao> = lazy {
    ProviderAggregateDao_Impl(this)
  }

  private val _pluginInstallAggregateDao: Lazy<PluginInstallAggregateDao> = lazy {
    PluginInstallAggregateDao_Impl(this)
  }

  private val _pluginCatalogDao: Lazy<PluginCatalogDao> = lazy {
    PluginCatalogDao_Impl(this)
  }

  private val _pluginConfigSnapshotDao: Lazy<PluginConfigSnapshotDao> = lazy {
    PluginConfigSnapshotDao_Impl(this)
  }

  private val _pluginStateEntryDao: Lazy<PluginStateEntryDao> = lazy {
    PluginStateEntryDao_Impl(this)
  }

  private val _downloadTaskDao: Lazy<DownloadTaskDao> = lazy {
    DownloadTaskDao_Impl(this)
  }

  private val _savedQqAccountDao: Lazy<SavedQqAccountDao> = lazy {
    SavedQqAccountDao_Impl(this)
  }

  private val _ttsVoiceAssetAggregateDao: Lazy<TtsVoiceAssetAggregateDao> = lazy {
    TtsVoiceAssetAggregateDao_Impl(this)
  }

  /**
   * Cron, geofence and resource-center DAOs come from their own subpackages and follow the same
   * one-instance-per-database rule.
   */
  private val _cronJobDao: Lazy<CronJobDao> = lazy {
    CronJobDao_Impl(this)
  }

  private val _cronJobExecutionRecordDao: Lazy<CronJobExecutionRecordDao> = lazy {
    CronJobExecutionRecordDao_Impl(this)
  }

  private val _geofenceRuleDao: Lazy<GeofenceRuleDao> = lazy {
    GeofenceRuleDao_Impl(this)
  }

  private val _resourceCenterDao: Lazy<ResourceCenterDao> = lazy {
    ResourceCenterDao_Impl(this)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only tables named here are watched for changes, so an observable query on a table left out
    // of this list never re-emits after writes. The shadow-table and view maps stay empty, so no
    // FTS table or view is tracked. A new entity table must be added here and to clearAllTables.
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

  public override fun clearAllTables() {
    // Passing true tells Room the schema has foreign keys, so it defers their checks until the
    // clearing transaction ends. That is why child tables such as bot_trigger_words can sit after
    // their parents without a constraint failure mid-clear. This list must name the same tables as
    // the tracker, or a table is left holding rows.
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
   * Maps each DAO interface to the converter classes its queries use. Room checks these against
   * the converters given to the builder and fails when one is missing. A new DAO needs its own
   * entry here.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppPreferenceDao::class, AppPreferenceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BotAggregateDao::class, BotAggregateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConfigAggregateDao::class, ConfigAggregateDao_Impl.getRequiredConverters())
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
    _typeConvertersMap.put(CronJobDao::class, CronJobDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CronJobExecutionRecordDao::class,
        CronJobExecutionRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GeofenceRuleDao::class, GeofenceRuleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ResourceCenterDao::class, ResourceCenterDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No AutoMigrationSpec is required, so this set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations whatever specs are passed in, because no auto-migration is declared.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same cached DAO, so callers may fetch it each time rather than holding
   * onto it.
   */
  public override fun appPreferenceDao(): AppPreferenceDao = _appPreferenceDao.value

  public override fun botAggregateDao(): BotAggregateDao = _botAggregateDao.value

  public override fun configAggregateDao(): ConfigAggregateDao = _configAggregateDao.value

  public override fun conversationAggregateDao(): ConversationAggregateDao =
      _conversationAggregateDao.value

  public override fun personaAggregateDao(): PersonaAggregateDao = _personaAggregateDao.value

  public override fun providerAggregateDao(): ProviderAggregateDao = _providerAggregateDao.value

  public override fun pluginInstallAggregateDao(): PluginInstallAggregateDao =
      _pluginInstallAggregateDao.value

  public override fun pluginCatalogDao(): PluginCatalogDao = _pluginCatalogDao.value

  public override fun pluginConfigSnapshotDao(): PluginConfigSnapshotDao =
      _pluginConfigSnapshotDao.value

  public override fun pluginStateEntryDao(): PluginStateEntryDao = _pluginStateEntryDao.value

  public override fun downloadTaskDao(): DownloadTaskDao = _downloadTaskDao.value

  public override fun savedQqAccountDao(): SavedQqAccountDao = _savedQqAccountDao.value

  public override fun ttsVoiceAssetAggregateDao(): TtsVoiceAssetAggregateDao =
      _ttsVoiceAssetAggregateDao.value

  public override fun cronJobDao(): CronJobDao = _cronJobDao.value

  public override fun cronJobExecutionRecordDao(): CronJobExecutionRecordDao =
      _cronJobExecutionRecordDao.value

  public override fun geofenceRuleDao(): GeofenceRuleDao = _geofenceRuleDao.value

  public override fun resourceCenterDao(): ResourceCenterDao = _resourceCenterDao.value
}
