package com.elverel.android.di.hilt

import android.content.Context
import com.elverel.android.data.db.PluginCatalogDao
import com.elverel.android.data.db.PluginConfigSnapshotDao
import com.elverel.android.data.db.PluginInstallAggregateDao
import com.elverel.android.data.db.PluginStateEntryDao
import com.elverel.android.feature.plugin.data.FeaturePluginRepository
import com.elverel.android.feature.plugin.data.PluginStoragePaths
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The plugin DAOs and storage paths the plugin providers build their pieces from, and the one plugin repository they share. */
@Singleton
class PluginDataWiringFactory @Inject constructor(
    @ApplicationContext appContext: Context,
    private val pluginDao: PluginInstallAggregateDao,
    private val pluginCatalogDao: PluginCatalogDao,
    private val pluginConfigDao: PluginConfigSnapshotDao,
    private val pluginStateEntryDao: PluginStateEntryDao,
) {
    val storagePaths: PluginStoragePaths = PluginStoragePaths.fromFilesDir(appContext.filesDir)

    /** Made on first use, so the repository port and the execution host operations read one record cache. */
    val pluginRepository: FeaturePluginRepository by lazy {
        FeaturePluginRepository(pluginDao, pluginCatalogDao, pluginConfigDao, pluginStateEntryDao, storagePaths)
    }
}
