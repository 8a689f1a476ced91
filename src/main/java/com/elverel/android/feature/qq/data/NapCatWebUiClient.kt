package com.elverel.android.feature.qq.data

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import com.elverel.android.core.runtime.secret.RuntimeSecretStore
import com.elverel.android.feature.qq.domain.QqBridgeStatePort
import com.elverel.android.feature.qq.domain.QqWebUiCredentialPort

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

/**
 * Calls the NapCat WebUI of the bridge (config host and port). It logs in with the runtime's WebUI
 * token (`POST /api/auth/login`), keeps the credential it gets and sends it as a bearer token; an
 * answer 401 drops the credential and the call is made once more with a new one. Every answer is
 * `{"code": 0, "message": ..., "data": ...}`; another code fails the call with its message.
 */
@Singleton
class NapCatWebUiClient @Inject constructor(
    private val networkTransport: RuntimeNetworkTransport,
    private val bridgeStatePort: QqBridgeStatePort,
    private val runtimeSecretStore: RuntimeSecretStore,
) : QqWebUiCredentialPort {
    private val lock = Mutex()

    @Volatile
    private var cachedCredential: String = ""

    override suspend fun credential(): String = lock.withLock {
        cachedCredential.ifBlank {
            val data = exchange(LOGIN_PATH, JSONObject().put("token", runtimeSecretStore.getOrCreateWebUiToken()), null)
            (data as? JSONObject)?.optString("Credential").orEmpty()
                .ifBlank { throw IOException("NapCat WebUI login gave no credential") }
                .also { cachedCredential = it }
        }
    }

    override fun invalidate() {
        cachedCredential = ""
    }

    /** Posts [body] to [path] with the credential and returns the answer's `data` (JSONObject, JSONArray or a plain value). */
    suspend fun post(path: String, body: JSONObject = JSONObject()): Any? =
        try {
            exchange(path, body, credential())
        } catch (unauthorized: UnauthorizedException) {
            invalidate()
            exchange(path, body, credential())
        }

    private suspend fun exchange(path: String, body: JSONObject, credential: String?): Any? {
        val headers = buildMap {
            put("Content-Type", "application/json")
            if (credential != null) put("Authorization", "Bearer $credential")
        }
        val response = networkTransport.execute(
            RuntimeNetworkRequest(
                url = bridgeStatePort.config.value.webUiBaseUrl + path,
                method = "POST",
                headers = headers,
                body = body.toString(),
            ),
        )
        if (response.statusCode == 401) throw UnauthorizedException()
        val answer = runCatching { JSONObject(response.bodyString) }.getOrNull()
            ?: throw IOException("NapCat WebUI $path answered HTTP ${response.statusCode}")
        if (answer.optInt("code", -1) != 0) {
            throw IOException(answer.optString("message").ifBlank { "NapCat WebUI $path failed" })
        }
        return answer.opt("data")
    }

    private class UnauthorizedException : IOException("NapCat WebUI credential refused")

    companion object {
        const val LOGIN_PATH = "/api/auth/login"
    }
}
