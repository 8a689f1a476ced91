/*
 * Wires the plugin catalog sync, subscription, install and install-intent objects, and binds the
 * log bus, failure store, downloader, fetcher and path ports to their implementations. The log bus
 * and scoped failure store are singletons, so the synchronizer, the installer and the failure
 * guard in PluginRuntimeModule share one bus and one store. The unqualified String and Int
 * providers supply the host version and protocol version. Both the installer here and the package
 * validator in PluginRuntimeModule receive them.
 */
package com.elverel.android.di.hilt

import android.content.Context
import com.elverel.android.feature.plugin.data.SUPPORTED_PLUGIN_PROTOCOL_VERSION
import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginWorkspacePathPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginWorkspacePathPort
import com.elverel.android.feature.plugin.runtime.DownloadManagerRemotePluginPackageDownloader
import com.elverel.android.feature.plugin.runtime.InMemoryPluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.PluginInstaller
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.PluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.RemotePluginPackageDownloader
import com.elverel.android.feature.plugin.runtime.catalog.NetworkPluginCatalogFetcher
import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogFetcher
import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogSynchronizer
import com.elverel.android.feature.plugin.runtime.catalog.PluginInstallIntentHandler
import com.elverel.android.feature.plugin.runtime.catalog.PluginRepositorySubscriptionManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The plugin catalog, install and log pieces, built from PluginDataWiringFactory. */
@Module
@InstallIn(SingletonComponent::class)
abstract class PluginProvisioningModule {
    /**
     * Plugin state reads and writes go to the same object as PluginRepositoryPort, which
     * PluginRuntimeModule provides as a singleton wrapper.
     */
    @Binds
    abstract fun bindPluginStateRepositoryPort(repository: PluginRepositoryPort): PluginStateRepositoryPort

    @Binds
    abstract fun bindPluginCatalogFetcher(fetcher: NetworkPluginCatalogFetcher): PluginCatalogFetcher

    @Binds
    abstract fun bindRemotePluginPackageDownloader(
        downloader: DownloadManagerRemotePluginPackageDownloader,
    ): RemotePluginPackageDownloader

    @Binds
    @Singleton
    abstract fun bindPluginRuntimeLogBus(logBus: InMemoryPluginRuntimeLogBus): PluginRuntimeLogBus

    @Binds
    abstract fun bindPluginRuntimeLogPresentationPort(port: RuntimePluginRuntimeLogPresentationPort): PluginRuntimeLogPresentationPort

    @Binds
    abstract fun bindPluginWorkspacePathPort(port: RuntimePluginWorkspacePathPort): PluginWorkspacePathPort

    @Binds
    @Singleton
    abstract fun bindPluginScopedFailureStateStore(store: InMemoryPluginScopedFailureStateStore): PluginScopedFailureStateStore

    companion object {
        /**
         * Any failure reading package info, and a null or blank versionName, yield "0.0.0", so
         * versionName " " becomes "0.0.0". Because the binding is a bare String, it is the value
         * for every unqualified String injected in this component.
         */
        @Provides
        fun providePluginHostVersion(@ApplicationContext appContext: Context): String = runCatching {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        }.getOrNull().orEmpty().ifBlank { "0.0.0" }

        /**
         * This is also an unqualified binding, so every plain Int parameter in the singleton graph
         * receives this constant.
         */
        @Provides
        fun provideSupportedPluginProtocolVersion(): Int = SUPPORTED_PLUGIN_PROTOCOL_VERSION

        /**
         * The catalog store is the plugin repository itself, reached through PluginRuntimeModule's
         * port mapping.
         */
        @Provides
        @Singleton
        fun providePluginCatalogSynchronizer(
            factory: PluginDataWiringFactory,
            repository: PluginCatalogRepositoryPort,
            fetcher: PluginCatalogFetcher,
            logBus: PluginRuntimeLogBus,
        ): PluginCatalogSynchronizer = PluginCatalogSynchronizer(store = repository, fetcher = fetcher, logBus = logBus)

        /**
         * The manager and the synchronizer share the same catalog repository instance.
         */
        @Provides
        @Singleton
        fun providePluginRepositorySubscriptionManager(
            factory: PluginDataWiringFactory,
            repository: PluginCatalogRepositoryPort,
            synchronizer: PluginCatalogSynchronizer,
        ): PluginRepositorySubscriptionManager = PluginRepositorySubscriptionManager(repository, synchronizer)

        /**
         * Storage paths come from the wiring factory. hostVersion and supportedProtocolVersion are
         * the bare String and Int provided above, passed in that order.
         */
        @Provides
        @Singleton
        fun providePluginInstaller(
            factory: PluginDataWiringFactory,
            hostVersion: String,
            supportedProtocolVersion: Int,
            repository: PluginInstallRepositoryPort,
            remotePackageDownloader: RemotePluginPackageDownloader,
            logBus: PluginRuntimeLogBus,
        ): PluginInstaller = PluginInstaller(
            factory.storagePaths,
            hostVersion,
            supportedProtocolVersion,
            repository,
            remotePackageDownloader,
            logBus,
        )

        /**
         * An install intent is served by the one installer and the one subscription manager in the
         * graph, both singletons.
         */
        @Provides
        @Singleton
        fun providePluginInstallIntentHandler(
            factory: PluginDataWiringFactory,
            installer: PluginInstaller,
            subscriptionManager: PluginRepositorySubscriptionManager,
        ): PluginInstallIntentHandler = PluginInstallIntentHandler(installer, subscriptionManager)
    }
}
