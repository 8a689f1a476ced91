/*
 * Exposes the plugin screen's interfaces and state to the graph: two interface bindings resolve to
 * DefaultPluginViewModelBindings, and the companion hands out the StateFlows of
 * PluginStateRepositoryPort.
 */
package com.elverel.android.di.hilt.presentation

import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.feature.plugin.presentation.bindings.PluginManagementBindings
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.ui.viewmodel.DefaultPluginViewModelBindings
import com.elverel.android.ui.viewmodel.PluginViewModelBindings
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.StateFlow

/** The plugin screen's bindings: one DefaultPluginViewModelBindings serves the view model and the controller. */
@Module
@InstallIn(SingletonComponent::class)
abstract class PluginViewModelBindingsModule {
    @Binds
    internal abstract fun bindPluginViewModelBindings(bindings: DefaultPluginViewModelBindings): PluginViewModelBindings

    /**
     * This and the binding above resolve to the same implementation class; whether they yield one
     * shared object depends on that class's own scope.
     */
    @Binds
    internal abstract fun bindPluginManagementBindings(bindings: DefaultPluginViewModelBindings): PluginManagementBindings

    companion object {
        /**
         * The three StateFlow providers differ only in their list element type, which Dagger keys
         * separately, so no qualifier is needed.
         */
        @Provides
        fun providePluginRecords(pluginStateRepositoryPort: PluginStateRepositoryPort): StateFlow<List<PluginInstallRecord>> =
            pluginStateRepositoryPort.records

        @Provides
        fun providePluginRepositorySources(
            pluginStateRepositoryPort: PluginStateRepositoryPort,
        ): StateFlow<List<PluginRepositorySource>> = pluginStateRepositoryPort.repositorySources

        @Provides
        fun providePluginCatalogEntries(
            pluginStateRepositoryPort: PluginStateRepositoryPort,
        ): StateFlow<List<PluginCatalogEntryRecord>> = pluginStateRepositoryPort.catalogEntries
    }
}
