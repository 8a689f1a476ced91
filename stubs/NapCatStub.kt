// Stand-in for NapCat, the OneBot v11 implementation that runs QQ inside the app's container (its
// WebUI login endpoints and its OneBot reverse WebSocket client). It speaks no QQ protocol: QQ
// accounts are the ones a test registers, and "scanning" the QR code is a call the test makes.
// WebUI (a loopback HTTP server): GET /api/health; POST /api/auth/login {token} gives a credential
// for the WebUI token it was started with; the POST /api/QQLogin/ calls (CheckLoginStatus,
// GetQQLoginQrcode, GetQQLoginInfo, PasswordLogin, CaptchaLogin, SetQuickLogin) need
// "Authorization: Bearer <credential>" (else 401) and answer {"code", "message", "data"}.
// OneBot: connect() opens the app's reverse WebSocket with "Authorization: Bearer <token>", sends
// OneBot message events and records each action the app sends back, answering it with an ok reply.
// Tests and the start command set the bridge config's WebUI host and port to this server.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONArray
import org.json.JSONObject

class NapCatStub(private val webUiToken: String, port: Int = 0) {
    private class Account(val uin: String, val nick: String, val passwordMd5: String)

    private val accounts = mutableMapOf<String, Account>()
    private val credentials = mutableSetOf<String>()
    private var qrCode = ""
    private var loggedIn: Account? = null
    private var pendingCaptcha: Account? = null

    /** Accounts whose password login asks for a captcha first. */
    val captchaRequired = mutableSetOf<String>()

    val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/api/health") { it.use { exchange -> send(exchange, 200, JSONObject().put("status", "ok")) } }
        createContext("/api/auth/login") { it.use { exchange -> login(exchange) } }
        createContext("/api/QQLogin/") { it.use { exchange -> qqLogin(exchange) } }
        start()
    }

    val port: Int get() = server.address.port

    fun registerAccount(uin: String, nick: String, password: String) = synchronized(this) {
        accounts[uin] = Account(uin, nick, md5(password))
    }

    /** The phone confirms the QR code last given out: that account logs in. */
    fun scanQr(uin: String) = synchronized(this) {
        check(qrCode.isNotEmpty()) { "no QR code was given out" }
        loggedIn = accounts.getValue(uin)
        qrCode = ""
    }

    fun stop() = server.stop(0)

    private fun login(exchange: HttpExchange) {
        val body = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        if (body.optString("token") != webUiToken) {
            send(exchange, 200, answer(1, "token is invalid", null))
            return
        }
        val credential = UUID.randomUUID().toString()
        synchronized(this) { credentials += credential }
        send(exchange, 200, answer(0, "success", JSONObject().put("Credential", credential)))
    }

    private fun qqLogin(exchange: HttpExchange): Unit = synchronized(this) {
        val credential = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        if (credential !in credentials) {
            send(exchange, 401, answer(1, "Unauthorized", null))
            return
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8).ifBlank { "{}" }.let(::JSONObject)
        val account = loggedIn
        val data: Any? = when (exchange.requestURI.path.removePrefix("/api/QQLogin/")) {
            "CheckLoginStatus" -> JSONObject().put("isLogin", account != null).put("qrcodeurl", qrCode)
            "GetQQLoginQrcode" -> JSONObject().put("qrcode", newQrCode())
            "GetQQLoginInfo" -> account?.let {
                JSONObject().put("uin", it.uin).put("nick", it.nick).put("avatarUrl", "http://127.0.0.1:$port/avatar/${it.uin}")
            } ?: return send(exchange, 200, answer(1, "not logged in", null))
            "PasswordLogin" -> {
                val candidate = accounts[body.optString("uin")]
                if (candidate == null || candidate.passwordMd5 != body.optString("passwordMd5")) {
                    return send(exchange, 200, answer(1, "wrong account or password", null))
                }
                if (candidate.uin in captchaRequired) {
                    pendingCaptcha = candidate
                    JSONObject().put("needCaptcha", true).put("proofWaterUrl", "http://127.0.0.1:$port/captcha?uin=${candidate.uin}")
                } else {
                    loggedIn = candidate
                    JSONObject().put("needCaptcha", false)
                }
            }
            "CaptchaLogin" -> {
                val candidate = pendingCaptcha?.takeIf { it.uin == body.optString("uin") && body.optString("ticket").isNotEmpty() }
                    ?: return send(exchange, 200, answer(1, "captcha not passed", null))
                loggedIn = candidate
                pendingCaptcha = null
                JSONObject().put("needCaptcha", false)
            }
            "SetQuickLogin" -> {
                loggedIn = accounts[body.optString("uin")] ?: return send(exchange, 200, answer(1, "no quick login for this account", null))
                JSONObject()
            }
            else -> return send(exchange, 404, answer(1, "not found", null))
        }
        send(exchange, 200, answer(0, "success", data))
    }

    private fun newQrCode(): String {
        qrCode = "https://txz.qq.com/p?k=${UUID.randomUUID().toString().take(8)}&f=1600001615"
        return qrCode
    }

    private fun answer(code: Int, message: String, data: Any?) =
        JSONObject().put("code", code).put("message", message).put("data", data ?: JSONObject.NULL)

    private fun send(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** NapCat's OneBot side: the reverse WebSocket connection of the logged-in account [selfId] to the app. */
    class OneBotConnection(url: String, token: String, private val selfId: String) :
        WebSocketClient(URI(url), mapOf("Authorization" to "Bearer $token", "X-Self-ID" to selfId, "X-Client-Role" to "Universal")) {
        val actions = LinkedBlockingQueue<JSONObject>()

        override fun onOpen(handshake: ServerHandshake) = Unit

        override fun onMessage(message: String) {
            val action = JSONObject(message)
            actions += action
            val reply = JSONObject().put("status", "ok").put("retcode", 0)
                .put("data", JSONObject().put("message_id", actions.size)).put("echo", action.opt("echo"))
            send(reply.toString())
        }

        override fun onClose(code: Int, reason: String, remote: Boolean) = Unit

        override fun onError(error: Exception) = Unit

        /** A group message from [userId]; [mentionSelf] puts an @ of the bot account before the text. */
        fun sendGroupMessage(groupId: Long, userId: Long, text: String, mentionSelf: Boolean) {
            val segments = JSONArray()
            if (mentionSelf) segments.put(JSONObject().put("type", "at").put("data", JSONObject().put("qq", selfId)))
            segments.put(JSONObject().put("type", "text").put("data", JSONObject().put("text", text)))
            send(event("group", userId, segments, text).put("group_id", groupId).toString())
        }

        fun sendPrivateMessage(userId: Long, text: String) {
            val segments = JSONArray().put(JSONObject().put("type", "text").put("data", JSONObject().put("text", text)))
            send(event("private", userId, segments, text).toString())
        }

        fun nextAction(timeoutSeconds: Long = 10): JSONObject? = actions.poll(timeoutSeconds, TimeUnit.SECONDS)

        private fun event(type: String, userId: Long, segments: JSONArray, text: String) = JSONObject()
            .put("time", System.currentTimeMillis() / 1000).put("self_id", selfId.toLong())
            .put("post_type", "message").put("message_type", type).put("sub_type", if (type == "group") "normal" else "friend")
            .put("message_id", (System.nanoTime() and 0x7fffffff)).put("user_id", userId)
            .put("message", segments).put("raw_message", text)
            .put("sender", JSONObject().put("user_id", userId).put("nickname", "user$userId"))
    }

    companion object {
        /** Runs the WebUI side by hand: `NapCatStub <webUiToken> [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = NapCatStub(args[0], args.getOrNull(1)?.toInt() ?: 0)
            println("http://127.0.0.1:${stub.port}")
        }
    }
}
