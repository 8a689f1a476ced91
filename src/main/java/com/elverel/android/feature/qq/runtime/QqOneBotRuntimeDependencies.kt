package com.elverel.android.feature.qq.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.qq.domain.QqBridgeStatePort

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

/** What the OneBot bridge runtime runs on: the bridge config, the runtime log and the app scope its messages are handled in. */
class QqOneBotRuntimeDependencies @Inject constructor(
    val bridgeStatePort: QqBridgeStatePort,
    val runtimeLogger: RuntimeLogger,
    val appScope: CoroutineScope,
)
