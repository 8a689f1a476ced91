/*
 * Wires the plugin host capabilities into the app-wide singleton component. Each plugin-facing API
 * is assembled from one shared facade plus a port that reaches a host service: conversations,
 * provider runtime, the LLM client, network transport or QqScheduledMessageSender. Every companion
 * provider is @Singleton, so the facade, the provider read port, the host LLM port and the history
 * read port are each built once and handed to every API that asks for them. Execution host
 * operations take their repository from PluginDataWiringFactory. The bound resolver feeds the
 * gateway factory, which turns the host actions' handlers into the gateway. The @Binds methods at
 * the end expose existing objects under interface or domain types without building new ones.
 */
package com.elverel.android.di.hilt

import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.plugin.runtime.DefaultPluginExecutionHostOperations
import com.elverel.android.feature.plugin.runtime.DefaultPluginExecutionHostResolver
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2ConfigApi
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2ContextCompressApi
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2ConversationHistoryApi
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2HostLlmApi
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2MessageSendApi
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2MessageStreamApi
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2ProviderReadApi
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor
import com.elverel.android.feature.plugin.runtime.HostActions
import com.elverel.android.feature.plugin.runtime.PluginConfigApi
import com.elverel.android.feature.plugin.runtime.PluginExecutionHostOperations
import com.elverel.android.feature.plugin.runtime.PluginExecutionHostResolver
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.PluginV2ContextCompressApi
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryApi
import com.elverel.android.feature.plugin.runtime.PluginV2ConversationHistoryReadPort
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiAsyncBridge
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiAuditLogger
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiPermissionPolicy
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmApi
import com.elverel.android.feature.plugin.runtime.PluginV2HostLlmPort
import com.elverel.android.feature.plugin.runtime.PluginV2HostNetworkApi
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendApi
import com.elverel.android.feature.plugin.runtime.PluginV2MessageSendPort
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamApi
import com.elverel.android.feature.plugin.runtime.PluginV2MessageStreamPort
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadApi
import com.elverel.android.feature.plugin.runtime.PluginV2ProviderReadPort
import com.elverel.android.feature.plugin.runtime.TransportPluginV2HostNetworkApi
import com.elverel.android.feature.plugin.runtime.toolsource.ActiveCapabilityFutureToolSource
import com.elverel.android.feature.plugin.runtime.toolsource.FutureToolSourceProvider
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The host APIs plugins call, each behind the common facade (permission policy, async bridge,
 * audit log). The companion's providers are static as well, so both factory generations call them.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PluginHostCapabilityModule {
    companion object {
        /**
         * Takes no inputs, and the singleton scope gives the facade provider one policy instance
         * for the whole component.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostApiPermissionPolicy(): PluginV2HostApiPermissionPolicy = PluginV2HostApiPermissionPolicy()

        /**
         * Like the policy, it needs nothing and is created at most once per component.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostApiAsyncBridge(): PluginV2HostApiAsyncBridge = PluginV2HostApiAsyncBridge()

        /**
         * Built on the same PluginRuntimeLogBus binding that
         * provideExternalPluginHostActionExecutor receives.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostApiAuditLogger(logBus: PluginRuntimeLogBus): PluginV2HostApiAuditLogger = PluginV2HostApiAuditLogger(logBus)

        /**
         * The network, provider read, LLM, history, context compression, send and stream APIs
         * below all receive this one facade instance, so its policy, bridge and logger are common
         * to all of them.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostApiFacade(
            permissionPolicy: PluginV2HostApiPermissionPolicy,
            asyncBridge: PluginV2HostApiAsyncBridge,
            auditLogger: PluginV2HostApiAuditLogger,
        ): PluginV2HostApiFacade = PluginV2HostApiFacade(permissionPolicy, asyncBridge, auditLogger)

        /**
         * TransportPluginV2HostNetworkApi takes the transport first and the facade second, the
         * reverse of the facade-first order the other API constructors here use.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostNetworkApi(facade: PluginV2HostApiFacade, transport: RuntimeNetworkTransport): PluginV2HostNetworkApi =
            TransportPluginV2HostNetworkApi(transport, facade)

        /**
         * One read port wraps ProviderRuntimePort. The provider read API and the LLM API both
         * receive this same instance.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2ProviderReadPort(providerRuntimePort: ProviderRuntimePort): PluginV2ProviderReadPort =
            PluginV2ProviderReadPort(providerRuntimePort)

        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2ProviderReadApi(facade: PluginV2HostApiFacade, providerReadPort: PluginV2ProviderReadPort): PluginV2ProviderReadApi =
            DefaultPluginV2ProviderReadApi(facade, providerReadPort)

        /**
         * Combines provider runtime with the LLM client. The same port goes to both the LLM API
         * and the context compression API.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostLlmPort(providerRuntimePort: ProviderRuntimePort, llmClientPort: LlmClientPort): PluginV2HostLlmPort =
            PluginV2HostLlmPort(providerRuntimePort, llmClientPort)

        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2HostLlmApi(
            facade: PluginV2HostApiFacade,
            providerReadPort: PluginV2ProviderReadPort,
            llmPort: PluginV2HostLlmPort,
        ): PluginV2HostLlmApi = DefaultPluginV2HostLlmApi(facade, providerReadPort, llmPort)

        /**
         * Gets the failure guard and the log bus. In this module, only the gateway factory
         * consumes it.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideExternalPluginHostActionExecutor(failureGuard: PluginFailureGuard, logBus: PluginRuntimeLogBus): ExternalPluginHostActionExecutor =
            ExternalPluginHostActionExecutor(failureGuard, logBus)

        /**
         * History reads go through this single port, which the history API and the context
         * compression API share.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2ConversationHistoryReadPort(conversationRepository: ConversationRepositoryPort): PluginV2ConversationHistoryReadPort =
            PluginV2ConversationHistoryReadPort(conversationRepository)

        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2ConversationHistoryApi(
            facade: PluginV2HostApiFacade,
            historyReadPort: PluginV2ConversationHistoryReadPort,
        ): PluginV2ConversationHistoryApi = DefaultPluginV2ConversationHistoryApi(facade, historyReadPort)

        /**
         * Reads history and calls the LLM through the same port instances that the history API and
         * the LLM API hold.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2ContextCompressApi(
            facade: PluginV2HostApiFacade,
            historyReadPort: PluginV2ConversationHistoryReadPort,
            llmPort: PluginV2HostLlmPort,
        ): PluginV2ContextCompressApi = DefaultPluginV2ContextCompressApi(facade, historyReadPort, llmPort)

        /**
         * The send port and the stream port take the same two inputs, but each is its own
         * singleton object, built by its own provider.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2MessageSendPort(
            conversationRepository: ConversationRepositoryPort,
            qqScheduledMessageSender: QqScheduledMessageSender,
        ): PluginV2MessageSendPort = HostPluginV2MessageSendPort(conversationRepository, qqScheduledMessageSender)

        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2MessageSendApi(facade: PluginV2HostApiFacade, sendPort: PluginV2MessageSendPort): PluginV2MessageSendApi =
            DefaultPluginV2MessageSendApi(facade, sendPort)

        /** One port holds every open stream. */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2MessageStreamPort(
            conversationRepository: ConversationRepositoryPort,
            qqScheduledMessageSender: QqScheduledMessageSender,
        ): PluginV2MessageStreamPort = HostPluginV2MessageStreamPort(conversationRepository, qqScheduledMessageSender)

        /**
         * Wraps the stream port in the shared facade, the same way the send API wraps the send
         * port.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginV2MessageStreamApi(facade: PluginV2HostApiFacade, streamPort: PluginV2MessageStreamPort): PluginV2MessageStreamApi =
            DefaultPluginV2MessageStreamApi(facade, streamPort)

        /**
         * Reads pluginRepository from the singleton PluginDataWiringFactory, whose property is
         * lazy. These operations therefore hold the same repository instance as any other reader
         * of that factory.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideDefaultPluginExecutionHostOperations(factory: PluginDataWiringFactory): DefaultPluginExecutionHostOperations =
            DefaultPluginExecutionHostOperations(factory.pluginRepository)

        /**
         * Returns the concrete singleton instead of constructing another, so injecting the
         * interface or DefaultPluginExecutionHostOperations yields one and the same object.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginExecutionHostOperations(operations: DefaultPluginExecutionHostOperations): PluginExecutionHostOperations = operations

        @JvmStatic
        @Provides
        @Singleton
        fun providePluginHostCapabilityGatewayFactory(
            resolver: PluginExecutionHostResolver,
            hostActionExecutor: ExternalPluginHostActionExecutor,
        ): PluginHostCapabilityGatewayFactory = PluginHostCapabilityGatewayFactory(resolver, hostActionExecutor)

        /** The app's gateway: a plugin's SendMessage, SendNotification and OpenHostPage run through the host actions. */
        @JvmStatic
        @Provides
        @Singleton
        fun providePluginHostCapabilityGateway(factory: PluginHostCapabilityGatewayFactory, hostActions: HostActions): PluginHostCapabilityGateway =
            factory.create(hostActions.gatewayHandlers())
    }

    @Binds
    abstract fun bindFutureToolSourceProvider(source: ActiveCapabilityFutureToolSource): FutureToolSourceProvider

    @Binds
    abstract fun bindPluginConfigApi(api: DefaultPluginV2ConfigApi): PluginConfigApi

    /**
     * This alias is what gives the gateway factory provider its PluginExecutionHostResolver
     * argument.
     */
    @Binds
    abstract fun bindPluginExecutionHostResolver(resolver: DefaultPluginExecutionHostResolver): PluginExecutionHostResolver

    /**
     * The domain interface shares its simple name with the imported runtime class, hence the full
     * name. Requests for the domain type receive the runtime factory singleton.
     */
    @Binds
    abstract fun bindDomainPluginHostCapabilityGatewayFactory(
        factory: PluginHostCapabilityGatewayFactory,
    ): com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory

    /**
     * Likewise, the domain gateway type resolves to the one gateway that
     * providePluginHostCapabilityGateway builds, so domain and runtime callers share it.
     */
    @Binds
    abstract fun bindDomainPluginHostCapabilityGateway(
        gateway: PluginHostCapabilityGateway,
    ): com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
}
