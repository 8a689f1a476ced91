package com.elverel.android.feature.qq.runtime

/** The QQ side of the bridge: the OneBot server NapCat connects to and the runtime answering its messages. */
interface QqBridgeRuntime {
    /** Listens on the bridge config's OneBot port with its token; a running server is restarted. */
    fun start()

    fun stop()
}

/** Builds the message runtime that answers QQ messages, sending its replies through [actions]. */
fun interface QqRuntimeGraphFactory {
    fun create(actions: OneBotActionSender): com.elverel.android.feature.qq.domain.QqRuntimePort
}
