/*
 * Builds the v2 plugin runtime around a single PluginV2ActiveRuntimeStore that the loader,
 * dispatch engine, lifecycle manager and app chat runtime all receive. The loader gets a lambda
 * that builds each plugin's host API, the dispatch engine gets its own scheduler, and the
 * lifecycle manager ties loader, store and engine together with a timer driven by the injected
 * CoroutineScope. Because these five are @Singleton, the same engine reaches the lifecycle
 * manager, the app chat runtime and the two unscoped ports at the end, which build a new wrapper
 * per injection.
 */
package com.elverel.android.di.hilt.runtime

import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.runtime.HostToolRegistry
import com.elverel.android.feature.plugin.runtime.InMemoryAppChatRuntimeServices
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScheduleStateStore
import com.elverel.android.feature.plugin.runtime.PluginV2LlmOrchestrator
import com.elverel.android.feature.plugin.runtime.PluginV2MessageDispatchAdapter
import com.elverel.android.feature.plugin.runtime.PluginConfigApi
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.PluginRuntimeScheduler
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry
import com.elverel.android.feature.plugin.runtime.PluginV2ScheduledHandlerTimer
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine
import com.elverel.android.feature.plugin.runtime.PluginV2LifecycleManager
import com.elverel.android.feature.plugin.runtime.PluginV2BootstrapHostApi
import com.elverel.android.feature.plugin.runtime.PluginV2ContextCompressApi
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryApi
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmApi
import com.elverel.android.feature.plugin.runtime.PluginV2HostNetworkApi
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendApi
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamApi
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadApi
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader
import com.elverel.android.feature.plugin.runtime.networkAllowedDomains
import com.elverel.android.feature.plugin.runtime.permissionIds
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.resource.runtime.ConfigResourceTools
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/** The v2 plugin runtime: the active sessions, the loader, the dispatch engine and the lifecycle manager. */
@Module
@InstallIn(SingletonComponent::class)
object PluginRuntimeServicesModule {
    /**
     * Created empty with no arguments; as the store's only binding here, every provider below that
     * takes a store gets this one.
     */
    @Provides
    @Singleton
    fun providePluginV2ActiveRuntimeStore(): PluginV2ActiveRuntimeStore = PluginV2ActiveRuntimeStore()

    /**
     * The lambda is not called here; the loader invokes it with a session and a record, and each
     * call builds a new PluginV2BootstrapHostApi from the APIs injected into this method.
     * allowedDomains and permissions are bound references on that record and providers one on the
     * repository's snapshotProfiles, so they are passed as functions and evaluated whenever the
     * host API calls them, not once at build time.
     */
    @Provides
    @Singleton
    fun providePluginV2RuntimeLoader(
        store: PluginV2ActiveRuntimeStore,
        logBus: PluginRuntimeLogBus,
        networkApi: PluginV2HostNetworkApi,
        llmApi: PluginV2HostLlmApi,
        providerReadApi: PluginV2ProviderReadApi,
        providerRepository: ProviderRepositoryPort,
        historyApi: PluginV2ConversationHistoryApi,
        compressApi: PluginV2ContextCompressApi,
        sendApi: PluginV2MessageSendApi,
        messageStreamApi: PluginV2MessageStreamApi,
        agentRegistry: PluginV2AgentRegistry,
        configApi: PluginConfigApi,
    ): PluginV2RuntimeLoader = PluginV2RuntimeLoader(store, logBus, { session, record ->
        PluginV2BootstrapHostApi(
            session, messageStreamApi = messageStreamApi, sendApi = sendApi, providerReadApi = providerReadApi, llmApi = llmApi, networkApi = networkApi, historyApi = historyApi, compressApi = compressApi,
            agentInvoker = agentRegistry, configApi = configApi,
            allowedDomains = record::networkAllowedDomains, permissions = record::permissionIds, providers = providerRepository::snapshotProfiles,
        )
    })

    @Provides
    @Singleton
    fun providePluginV2DispatchEngine(
        store: PluginV2ActiveRuntimeStore,
        failureGuard: PluginFailureGuard,
        logBus: PluginRuntimeLogBus,
    ): PluginV2DispatchEngine = PluginV2DispatchEngine(store, failureGuard, PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), logBus)

    /**
     * The timer is built here from the same engine and the injected CoroutineScope, so scheduled
     * handlers are dispatched through the engine that chat dispatch also uses.
     */
    @Provides
    @Singleton
    fun providePluginV2LifecycleManager(
        loader: PluginV2RuntimeLoader,
        store: PluginV2ActiveRuntimeStore,
        dispatchEngine: PluginV2DispatchEngine,
        appScope: CoroutineScope,
    ): PluginV2LifecycleManager = PluginV2LifecycleManager(loader, store, dispatchEngine, PluginV2ScheduledHandlerTimer(dispatchEngine, appScope))

    /**
     * The app chat runtime gets the same store, engine and lifecycle manager the other providers
     * share.
     */
    @Provides
    @Singleton
    fun provideAppChatPluginRuntime(
        store: PluginV2ActiveRuntimeStore,
        dispatchEngine: PluginV2DispatchEngine,
        logBus: PluginRuntimeLogBus,
        lifecycleManager: PluginV2LifecycleManager,
    ): AppChatPluginRuntime = InMemoryAppChatRuntimeServices(store, dispatchEngine, logBus, lifecycleManager)

    /**
     * Unscoped: each injection gets a new PluginV2MessageDispatchAdapter, all wrapping the one
     * engine.
     */
    @Provides
    fun providePluginV2MessageDispatchPort(dispatchEngine: PluginV2DispatchEngine): PluginV2MessageDispatchPort =
        PluginV2MessageDispatchAdapter(dispatchEngine)

    /**
     * Also unscoped; each orchestrator combines the shared engine with the injected
     * ConfigResourceTools and HostToolRegistry.
     */
    @Provides
    fun provideRuntimeLlmOrchestratorPort(
        dispatchEngine: PluginV2DispatchEngine,
        resources: ConfigResourceTools,
        hostTools: HostToolRegistry,
    ): RuntimeLlmOrchestratorPort = PluginV2LlmOrchestrator(dispatchEngine, resources, hostTools)
}
