package com.elverel.android.feature.qq

import android.app.Application
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.qq.data.QqBridgeStateRepository
import com.elverel.android.feature.qq.domain.QqRuntimePort
import com.elverel.android.feature.qq.domain.QqRuntimeResult
import com.elverel.android.feature.qq.domain.model.QqIncomingMessage
import com.elverel.android.feature.qq.runtime.HiltQqOneBotBridgeRuntime
import com.elverel.android.feature.qq.runtime.QqOneBotRuntimeDependencies
import com.elverel.android.feature.qq.runtime.QqRuntimeGraphFactory

import java.net.ServerSocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import stubs.NapCatStub

@RunWith(RobolectricTestRunner::class)
class QqOneBotRuntimeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val bridgeState = QqBridgeStateRepository(app).apply {
        saveConfig(config.value.copy(oneBotPort = ServerSocket(0).use { it.localPort }))
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val runtime = HiltQqOneBotBridgeRuntime(
        QqOneBotRuntimeDependencies(bridgeState, RuntimeLogger.noop(), scope),
        QqRuntimeGraphFactory {
            object : QqRuntimePort {
                override suspend fun handleIncomingMessage(message: QqIncomingMessage) = QqRuntimeResult.Ignored("unused")
            }
        },
    )

    @After
    fun close() = runtime.stop()

    @Test
    fun napCatConnectsWithTheBridgeTokenAndIsRefusedWithAnother() {
        runtime.start()
        val config = bridgeState.config.value
        val refused = NapCatStub.OneBotConnection(config.reverseWsUrl, "wrong-token", "20001")
        assertFalse(refused.connectBlocking())
        val accepted = NapCatStub.OneBotConnection(config.reverseWsUrl, config.accessToken, "20001")
        assertTrue(accepted.connectBlocking())
        accepted.closeBlocking()
    }
}
