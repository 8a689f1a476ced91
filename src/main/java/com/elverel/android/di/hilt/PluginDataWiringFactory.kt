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

/** The plugin DAOs and storage paths the plugin providers build their pieces from. */
class PluginDataWiringFactory @Inject constructor(
    @ApplicationContext appContext: Context,
    private val pluginDao: PluginInstallAggregateDao,
    private val pluginCatalogDao: PluginCatalogDao,
    private val pluginConfigDao: PluginConfigSnapshotDao,
    private val pluginStateEntryDao: PluginStateEntryDao,
) {
    val storagePaths: PluginStoragePaths = PluginStoragePaths.fromFilesDir(appContext.filesDir)

    fun createPluginRepository(): FeaturePluginRepository =
        FeaturePluginRepository(pluginDao, pluginCatalogDao, pluginConfigDao, pluginStateEntryDao, storagePaths)
}
