package com.elverel.android.feature.qq.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.qq.domain.QqPluginExecutionPort
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage

import javax.inject.Inject

/**
 * The plugins' turn on a QQ message, before the LLM: the plugin runtime's execution port runs them
 * (the gateway and message dispatch are the plugin runtime's, handed in for it).
 */
class QqPluginDispatchServiceFactory @Inject constructor(
    hostCapabilityGateway: PluginHostCapabilityGateway,
    gatewayFactory: PluginHostCapabilityGatewayFactory,
    messageDispatchPort: PluginV2MessageDispatchPort,
    private val executionService: QqPluginExecutionPort,
) {
    fun create(): QqPluginDispatchService = QqPluginDispatchService(executionService)
}

class QqPluginDispatchService(private val executionService: QqPluginExecutionPort) {
    /** The reply of the plugin that took the message, or null when the LLM answers it. */
    suspend fun dispatch(botId: String, sessionId: String, message: QqIncomingMessage): String? =
        executionService.execute(botId, sessionId, message)
}
