/*
 * Each scoped provider here runs once per singleton component: the database, the four preference
 * stores and the file. The DAO providers are unscoped, so every injection calls the database's
 * getter again. The file names fixed here are where the data lives, so renaming one leaves data
 * saved under the old name behind.
 */
package com.elverel.android.app.integration.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.elverel.android.data.db.AppPreferenceDao
import com.elverel.android.data.db.BotAggregateDao
import com.elverel.android.data.db.ConfigAggregateDao
import com.elverel.android.data.db.ConversationAggregateDao
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.data.db.PersonaAggregateDao
import com.elverel.android.data.db.PluginCatalogDao
import com.elverel.android.data.db.PluginConfigSnapshotDao
import com.elverel.android.data.db.PluginInstallAggregateDao
import com.elverel.android.data.db.PluginStateEntryDao
import com.elverel.android.data.db.ProviderAggregateDao
import com.elverel.android.data.db.TtsVoiceAssetAggregateDao
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao
import com.elverel.android.data.db.geofence.GeofenceRuleDao
import com.elverel.android.data.db.resource.ResourceCenterDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton

/**
 * Provides the app's Room database, its DAOs, the SharedPreferences stores of the profile
 * repositories and the file of the legacy conversation store.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * No migrations, fallback or main-thread allowance are set, so Room's defaults apply: queries
     * on the main thread throw, and raising the schema version without a migration makes opening
     * fail. build() does not open the file; the first query does.
     */
    @Provides
    @Singleton
    fun provideElveRelDatabase(@ApplicationContext appContext: Context): ElveRelDatabase =
        Room.databaseBuilder(appContext, ElveRelDatabase::class.java, "elverel.db").build()

    /**
     * Unscoped, like every DAO provider below: each injection calls the getter again, always on
     * the one scoped database.
     */
    @Provides
    fun provideAppPreferenceDao(database: ElveRelDatabase): AppPreferenceDao = database.appPreferenceDao()

    @Provides
    fun provideBotAggregateDao(database: ElveRelDatabase): BotAggregateDao = database.botAggregateDao()

    @Provides
    fun provideConfigAggregateDao(database: ElveRelDatabase): ConfigAggregateDao = database.configAggregateDao()

    @Provides
    fun provideConversationAggregateDao(database: ElveRelDatabase): ConversationAggregateDao =
        database.conversationAggregateDao()

    @Provides
    fun providePersonaAggregateDao(database: ElveRelDatabase): PersonaAggregateDao = database.personaAggregateDao()

    @Provides
    fun provideProviderAggregateDao(database: ElveRelDatabase): ProviderAggregateDao =
        database.providerAggregateDao()

    @Provides
    fun providePluginInstallAggregateDao(database: ElveRelDatabase): PluginInstallAggregateDao =
        database.pluginInstallAggregateDao()

    @Provides
    fun providePluginCatalogDao(database: ElveRelDatabase): PluginCatalogDao = database.pluginCatalogDao()

    @Provides
    fun providePluginConfigSnapshotDao(database: ElveRelDatabase): PluginConfigSnapshotDao =
        database.pluginConfigSnapshotDao()

    @Provides
    fun providePluginStateEntryDao(database: ElveRelDatabase): PluginStateEntryDao = database.pluginStateEntryDao()

    @Provides
    fun provideTtsVoiceAssetAggregateDao(database: ElveRelDatabase): TtsVoiceAssetAggregateDao =
        database.ttsVoiceAssetAggregateDao()

    /**
     * Comes from the same database as the others despite its separate package.
     */
    @Provides
    fun provideCronJobExecutionRecordDao(database: ElveRelDatabase): CronJobExecutionRecordDao =
        database.cronJobExecutionRecordDao()

    @Provides
    fun provideGeofenceRuleDao(database: ElveRelDatabase): GeofenceRuleDao = database.geofenceRuleDao()

    @Provides
    fun provideResourceCenterDao(database: ElveRelDatabase): ResourceCenterDao = database.resourceCenterDao()

    /**
     * The qualifier is all that tells these four SharedPreferences bindings apart, so an injection
     * site must carry the same annotation.
     */
    @Provides
    @Singleton
    @BotBindingsPreferences
    fun provideBotBindingsPreferences(@ApplicationContext appContext: Context): SharedPreferences =
        appContext.getSharedPreferences("bot_bindings", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    @ConfigProfilesPreferences
    fun provideConfigProfilesPreferences(@ApplicationContext appContext: Context): SharedPreferences =
        appContext.getSharedPreferences("config_profiles", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    @PersonaProfilesPreferences
    fun providePersonaProfilesPreferences(@ApplicationContext appContext: Context): SharedPreferences =
        appContext.getSharedPreferences("persona_profiles", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    @ProviderProfilesPreferences
    fun provideProviderProfilesPreferences(@ApplicationContext appContext: Context): SharedPreferences =
        appContext.getSharedPreferences("provider_profiles", Context.MODE_PRIVATE)

    /**
     * Only a path: the file is not created here, so it may not exist yet. It is the single File
     * binding this module gives, and it is unqualified.
     */
    @Provides
    @Singleton
    fun provideLegacyConversationStorageFile(@ApplicationContext appContext: Context): File =
        File(appContext.filesDir, "conversations.json")
}
