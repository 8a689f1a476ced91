/*
 * Declares the Room database over the entities of this package and its cron, geofence and resource
 * subpackages, with one abstract accessor per DAO for Room to implement. Several DAOs cover more
 * than one table: PersonaAggregateDao writes the three persona tables, PluginInstallAggregateDao
 * the install record and its four snapshot tables, and PluginCatalogDao the catalog sources,
 * entries and versions.
 */
package com.elverel.android.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.elverel.android.data.db.cron.CronJobDao
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao
import com.elverel.android.data.db.geofence.ConfigGeofenceBindingEntity
import com.elverel.android.data.db.geofence.GeofenceExecutionRecordEntity
import com.elverel.android.data.db.geofence.GeofenceRegionEntity
import com.elverel.android.data.db.geofence.GeofenceRuleEntity
import com.elverel.android.data.db.geofence.GeofenceRuleDao
import com.elverel.android.data.db.resource.ConfigResourceProjectionEntity
import com.elverel.android.data.db.resource.ResourceCenterItemEntity
import com.elverel.android.data.db.resource.ResourceCenterDao

/**
 * The app's one Room database: 44 tables at schema version 24. ElveRelDatabase_Impl creates and
 * validates the schema and builds each DAO once.
 */
@Database(
    entities = [
        AppPreferenceEntity::class,
        BotEntity::class,
        BotBoundQqUinEntity::class,
        BotTriggerWordEntity::class,
        ConfigProfileEntity::class,
        ConfigAdminUidEntity::class,
        ConfigWakeWordEntity::class,
        ConfigWhitelistEntryEntity::class,
        ConfigKeywordPatternEntity::class,
        ConfigTextRuleEntity::class,
        ConfigMcpServerEntity::class,
        ConfigSkillEntity::class,
        ConversationEntity::class,
        ConversationMessageEntity::class,
        ConversationAttachmentEntity::class,
        PersonaEntity::class,
        PersonaPromptEntity::class,
        PersonaEnabledToolEntity::class,
        ProviderEntity::class,
        ProviderCapabilityEntity::class,
        ProviderTtsVoiceOptionEntity::class,
        PluginInstallRecordEntity::class,
        PluginCatalogSourceEntity::class,
        PluginCatalogEntryEntity::class,
        PluginCatalogVersionEntity::class,
        PluginManifestSnapshotEntity::class,
        PluginPackageContractSnapshotEntity::class,
        PluginManifestPermissionEntity::class,
        PluginPermissionSnapshotEntity::class,
        PluginConfigSnapshotEntity::class,
        PluginStateEntryEntity::class,
        DownloadTaskEntity::class,
        SavedQqAccountEntity::class,
        TtsVoiceAssetEntity::class,
        TtsVoiceClipEntity::class,
        TtsVoiceProviderBindingEntity::class,
        CronJobEntity::class,
        CronJobExecutionRecordEntity::class,
        GeofenceRuleEntity::class,
        GeofenceRegionEntity::class,
        ConfigGeofenceBindingEntity::class,
        GeofenceExecutionRecordEntity::class,
        ResourceCenterItemEntity::class,
        ConfigResourceProjectionEntity::class,
    ],
    version = 24,
    exportSchema = false,
)
/**
 * Room compares the declared schema with the stored one when it opens the database, so changing
 * any listed entity's columns, keys or indexes requires raising version; with exportSchema false
 * no schema file is written to check against.
 */
abstract class ElveRelDatabase : RoomDatabase() {
    abstract fun appPreferenceDao(): AppPreferenceDao
    abstract fun botAggregateDao(): BotAggregateDao
    abstract fun configAggregateDao(): ConfigAggregateDao
    abstract fun conversationAggregateDao(): ConversationAggregateDao
    // replaceAll on this DAO treats an empty list as "no personas": it clears persona_profiles,
    // and the cascading foreign keys remove every prompt and enabled tool with them.
    abstract fun personaAggregateDao(): PersonaAggregateDao
    abstract fun providerAggregateDao(): ProviderAggregateDao
    // Writes an install record with its snapshot and permission rows in one transaction per
    // aggregate.
    abstract fun pluginInstallAggregateDao(): PluginInstallAggregateDao
    // replaceCatalog on this DAO rewrites one source's entries and versions in a single
    // transaction.
    abstract fun pluginCatalogDao(): PluginCatalogDao
    abstract fun pluginConfigSnapshotDao(): PluginConfigSnapshotDao
    abstract fun pluginStateEntryDao(): PluginStateEntryDao
    // The recovery queries match status by exact string, so a task written with any other spelling
    // of QUEUED, RUNNING or PAUSED is never listed again.
    abstract fun downloadTaskDao(): DownloadTaskDao
    abstract fun savedQqAccountDao(): SavedQqAccountDao
    abstract fun ttsVoiceAssetAggregateDao(): TtsVoiceAssetAggregateDao
    abstract fun cronJobDao(): CronJobDao
    abstract fun cronJobExecutionRecordDao(): CronJobExecutionRecordDao
    abstract fun geofenceRuleDao(): GeofenceRuleDao
    abstract fun resourceCenterDao(): ResourceCenterDao
}
