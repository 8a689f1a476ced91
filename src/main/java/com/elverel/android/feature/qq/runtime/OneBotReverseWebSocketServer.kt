package com.elverel.android.feature.qq.runtime

import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import org.java_websocket.WebSocket
import org.java_websocket.drafts.Draft
import org.java_websocket.exceptions.InvalidDataException
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshakeBuilder
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject

/** Sends a OneBot action to the NapCat connection of the bot account [selfId]. */
fun interface OneBotActionSender {
    fun send(selfId: String, action: String, params: JSONObject): Boolean
}

/**
 * The app's OneBot v11 reverse WebSocket server on a loopback port: NapCat connects to it, with the
 * bridge's access token in its `Authorization` header (others are refused at the handshake) and its
 * account in `X-Self-ID`. Every frame it sends goes to [onPayload]; actions go back over the
 * connection of the account they are for.
 */
class OneBotReverseWebSocketServer(
    port: Int,
    private val authToken: String,
    private val onPayload: (String) -> Unit,
    private val log: (String) -> Unit,
) : WebSocketServer(InetSocketAddress("127.0.0.1", port)), OneBotActionSender {
    private val connections = ConcurrentHashMap<String, WebSocket>()
    private val started = CountDownLatch(1)
    private val echo = AtomicLong()

    init {
        isReuseAddr = true
    }

    fun startAndWait() {
        start()
        check(started.await(START_TIMEOUT_SECONDS, TimeUnit.SECONDS)) { "OneBot server did not start on ${address.port}" }
    }

    override fun onWebsocketHandshakeReceivedAsServer(
        conn: WebSocket,
        draft: Draft,
        request: ClientHandshake,
    ): ServerHandshakeBuilder {
        val builder = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request)
        val headers = request.iterateHttpFields().asSequence().associate { it.lowercase() to request.getFieldValue(it) }
        if (!isAuthorizedOneBotReverseWebSocket(headers, authToken)) {
            log("OneBot connection refused from ${conn.remoteSocketAddress}: bad access token")
            throw InvalidDataException(CloseFrame.POLICY_VALIDATION, "Unauthorized")
        }
        return builder
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        val selfId = handshake.getFieldValue("X-Self-ID")
        conn.setAttachment(selfId)
        connections[selfId] = conn
        log("OneBot connected: self_id=$selfId")
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {
        conn.getAttachment<String>()?.let { connections.remove(it, conn) }
    }

    override fun onMessage(conn: WebSocket, message: String) = onPayload(message)

    override fun onError(conn: WebSocket?, ex: Exception) = log("OneBot server error: ${ex.message}")

    override fun onStart() = started.countDown()

    override fun send(selfId: String, action: String, params: JSONObject): Boolean {
        val conn = connections[selfId] ?: return false
        conn.send(JSONObject().put("action", action).put("params", params).put("echo", "elverel-${echo.incrementAndGet()}").toString())
        return true
    }

    companion object {
        private const val START_TIMEOUT_SECONDS = 5L
    }
}
