package com.elverel.android.data.db

import com.elverel.android.data.db.cron.CronJobDao
import com.elverel.android.data.db.cron.CronJobDao_Impl
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao_Impl
import com.elverel.android.data.db.geofence.GeofenceRuleDao
import com.elverel.android.data.db.geofence.GeofenceRuleDao_Impl
import com.elverel.android.data.db.resource.ResourceCenterDao
import com.elverel.android.data.db.resource.ResourceCenterDao_Impl

// The data access object holders are created lazily, each built on first use
// and tied to this database instance.
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ElveRelDatabase_Impl : ElveRelDatabase() {
  /**
   * Building each object inside a lazy block means it runs only after this database is fully
   * constructed, so no object receives a half-initialized database through this. The default lazy
   * mode is synchronized, so two threads asking at once still share a single object.
   */
  private val _appPreferenceDao: Lazy<AppPreferenceDao> = lazy { AppPreferenceDao_Impl(this) }

  private val _botAggregateDao: Lazy<BotAggregateDao> = lazy { BotAggregateDao_Impl(this) }

  private val _configAggregateDao: Lazy<ConfigAggregateDao> = lazy { ConfigAggregateDao_Impl(this) }

  private val _conversationAggregateDao: Lazy<ConversationAggregateDao> = lazy {
      ConversationAggregateDao_Impl(this) }

  private val _personaAggregateDao: Lazy<PersonaAggregateDao> = lazy {
      PersonaAggregateDao_Impl(this) }

  private val _providerAggregateDao: Lazy<ProviderAggregateDao> = lazy {
      ProviderAggregateDao_Impl(this) }

  private val _pluginInstallAggregateDao: Lazy<PluginInstallAggregateDao> = lazy {
      PluginInstallAggregateDao_Impl(this) }

  private val _pluginCatalogDao: Lazy<PluginCatalogDao> = lazy { PluginCatalogDao_Impl(this) }

  private val _pluginConfigSnapshotDao: Lazy<PluginConfigSnapshotDao> = lazy {
      PluginConfigSnapshotDao_Impl(this) }

  private val _pluginStateEntryDao: Lazy<PluginStateEntryDao> = lazy {
      PluginStateEntryDao_Impl(this) }

  private val _downloadTaskDao: Lazy<DownloadTaskDao> = lazy { DownloadTaskDao_Impl(this) }

  private val _savedQqAccountDao: Lazy<SavedQqAccountDao> = lazy { SavedQqAccountDao_Impl(this) }

  private val _ttsVoiceAssetAggregateDao: Lazy<TtsVoiceAssetAggregateDao> = lazy {
      TtsVoiceAssetAggregateDao_Impl(this) }

  /**
   * The scheduled-job objects come from their own subpackages but follow the same rule: built
   * once, on first request, against this database.
   */
  private val _cronJobDao: Lazy<CronJobDao> = lazy { CronJobDao_Impl(this) }

  private val _cronJobExecutionRecordDao: Lazy<CronJobExecutionRecordDao> = lazy {
      CronJobExecutionRecordDao_Impl(this) }

  private val _geofenceRuleDao: Lazy<GeofenceRuleDao> = lazy { GeofenceRuleDao_Impl(this) }

  private val _resourceCenterDao: Lazy<ResourceCenterDao> = lazy { ResourceCenterDao_Impl(this) }

  /**
   * Every call returns the same object for the life of this database. Callers may hold on to it or
   * fetch it again without creating duplicates.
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

  /**
   * An accessor that is never called never builds its object, so only the stores actually used
   * cost anything.
   */
  public override fun resourceCenterDao(): ResourceCenterDao = _resourceCenterDao.value
}
