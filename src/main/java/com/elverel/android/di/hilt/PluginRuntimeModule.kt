/*
 * Exposes the plugin repository under its narrower ports, maps runtime adapters onto domain ports,
 * and builds the failure, governance, validation and log-maintenance services. One singleton
 * repository wrapper sits under the catalog, install, config and state ports. Its uninstall
 * unloads the plugin's runtime before the stored plugin is removed. Governance reads liveness and
 * LLM hooks from PluginV2ActiveRuntimeStore at call time, so it reflects whichever runtimes are
 * loaded when asked.
 */
package com.elverel.android.di.hilt

import android.content.Context
import com.elverel.android.feature.plugin.data.PluginPackageValidator
import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort
import com.elverel.android.feature.plugin.domain.PluginConfigRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginFailureRecoveryPort
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadPort
import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginInstallerPort
import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort
import com.elverel.android.feature.plugin.domain.PluginPackageValidationPort
import com.elverel.android.feature.plugin.domain.PluginRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard
import com.elverel.android.feature.plugin.runtime.PluginFailureStateStore
import com.elverel.android.feature.plugin.runtime.PluginLogMaintenanceService
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.PluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.RepositoryPluginFailureStateStore
import com.elverel.android.feature.plugin.runtime.RuntimePluginCatalogRuntimePort
import com.elverel.android.feature.plugin.runtime.RuntimePluginFailureRecoveryPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginGovernanceReadPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginInstallerPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginLogMaintenancePort
import com.elverel.android.feature.plugin.domain.PluginEntryExecutionPort
import com.elverel.android.feature.plugin.domain.PluginHostCapabilityPresentationPort
import com.elverel.android.feature.plugin.domain.PluginUninstallResult
import com.elverel.android.feature.plugin.runtime.PluginGovernanceRepository
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader
import com.elverel.android.feature.plugin.runtime.RuntimePluginEntryExecutionPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginHostCapabilityPresentationPort
import com.elverel.android.model.plugin.PluginUninstallPolicy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The plugin ports over the repository and the runtime adapters. The repository, governance,
 * entry-execution and host-capability providers need the v2 runtime's loader and stores and come
 * with it.
 */
@Module
@InstallIn(SingletonComponent::class)
object PluginRuntimeModule {
    /**
     * The three repository ports return the same object, so a write through one is seen through
     * the others. None of these providers is scoped, but the object is the singleton from
     * providePluginRepositoryPort.
     */
    @Provides
    fun providePluginCatalogRepositoryPort(repository: PluginRepositoryPort): PluginCatalogRepositoryPort = repository

    @Provides
    fun providePluginInstallRepositoryPort(repository: PluginRepositoryPort): PluginInstallRepositoryPort = repository

    @Provides
    fun providePluginConfigRepositoryPort(repository: PluginRepositoryPort): PluginConfigRepositoryPort = repository

    @Provides
    fun providePluginCatalogRuntimePort(adapter: RuntimePluginCatalogRuntimePort): PluginCatalogRuntimePort = adapter

    /**
     * Failure state is kept through the repository state port, which is the same repository
     * wrapper, bound in PluginProvisioningModule.
     */
    @Provides
    @Singleton
    fun providePluginFailureStateStore(repository: PluginStateRepositoryPort): PluginFailureStateStore =
        RepositoryPluginFailureStateStore(repository)

    /**
     * The guard combines the repository-kept store with the in-memory scoped store and logs
     * through the shared bus.
     */
    @Provides
    @Singleton
    fun providePluginFailureGuard(
        failureStateStore: PluginFailureStateStore,
        scopedFailureStateStore: PluginScopedFailureStateStore,
        logBus: PluginRuntimeLogBus,
    ): PluginFailureGuard = PluginFailureGuard(failureStateStore, scopedFailureStateStore, logBus)

    /**
     * Adapters bound here are unscoped, so each injection gets whatever lifetime the adapter class
     * declares.
     */
    @Provides
    fun providePluginFailureRecoveryPort(adapter: RuntimePluginFailureRecoveryPort): PluginFailureRecoveryPort = adapter

    @Provides
    fun providePluginGovernanceReadPort(adapter: RuntimePluginGovernanceReadPort): PluginGovernanceReadPort = adapter

    @Provides
    fun providePluginInstallerPort(adapter: RuntimePluginInstallerPort): PluginInstallerPort = adapter

    @Provides
    fun providePluginLogMaintenancePort(adapter: RuntimePluginLogMaintenancePort): PluginLogMaintenancePort = adapter

    /**
     * Built once for the singleton component, from the application context.
     */
    @Provides
    @Singleton
    fun providePluginLogMaintenanceService(@ApplicationContext context: Context): PluginLogMaintenanceService =
        PluginLogMaintenanceService(context)

    /**
     * Unscoped, so each injection builds a new validator from the host version string and protocol
     * number of PluginProvisioningModule's bare providers.
     */
    @Provides
    fun providePluginPackageValidationPort(
        factory: PluginDataWiringFactory,
        hostVersion: String,
        supportedProtocolVersion: Int,
    ): PluginPackageValidationPort = PluginPackageValidator(hostVersion, supportedProtocolVersion)

    /** The repository; uninstalling first closes the plugin's loaded runtime. */
    @Provides
    @Singleton
    fun providePluginRepositoryPort(
        factory: PluginDataWiringFactory,
        runtimeLoaderProvider: Provider<PluginV2RuntimeLoader>,
    ): PluginRepositoryPort {
        // Kotlin delegation forwards every member of PluginRepositoryPort to the wiring factory's
        // repository, except uninstall.
        val repository = factory.pluginRepository
        return object : PluginRepositoryPort by repository {
            override fun uninstall(pluginId: String, policy: PluginUninstallPolicy): PluginUninstallResult {
                // The loader comes from a Provider, so it is resolved only when an uninstall runs,
                // not when this singleton is built. Unloading runs first, and if it throws, the
                // repository uninstall is not reached.
                runtimeLoaderProvider.get().unload(pluginId)
                return repository.uninstall(pluginId, policy)
            }
        }
    }

    /**
     * The first function is isRuntimeLoaded. The second takes a fresh snapshot on each call and
     * returns the plugin's LLM hooks, or an empty result when the plugin has no active entry,
     * session or registry.
     */
    @Provides
    @Singleton
    fun providePluginGovernanceRepository(
        repositoryStatePort: PluginStateRepositoryPort,
        activeRuntimeStore: PluginV2ActiveRuntimeStore,
        failureStateStore: PluginFailureStateStore,
        logBus: PluginRuntimeLogBus,
    ): PluginGovernanceRepository = PluginGovernanceRepository(repositoryStatePort, failureStateStore, logBus, activeRuntimeStore::isRuntimeLoaded) { pluginId ->
        activeRuntimeStore.snapshot().activeRuntimeEntriesByPluginId[pluginId]?.session?.registry?.llmHooks.orEmpty()
    }

    @Provides
    fun providePluginEntryExecutionPort(adapter: RuntimePluginEntryExecutionPort): PluginEntryExecutionPort = adapter

    @Provides
    fun providePluginHostCapabilityPresentationPort(adapter: RuntimePluginHostCapabilityPresentationPort): PluginHostCapabilityPresentationPort = adapter
}
