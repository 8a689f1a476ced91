package com.elverel.android.core.runtime.container

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import javax.inject.Inject
import org.json.JSONObject

/** Asks the bridge's WebUI over HTTP whether it is up: `GET /api/health` answering `{"status":"ok"}`. */
class BridgeHealthChecker @Inject constructor(
    private val networkTransport: RuntimeNetworkTransport,
) {

    suspend fun isHealthy(endpoint: ContainerBridgeEndpoint): Boolean {
        val response = try {
            networkTransport.execute(
                RuntimeNetworkRequest(url = healthUrl(endpoint), timeoutMillis = TIMEOUT_MILLIS),
            )
        } catch (error: java.io.IOException) {
            return false
        }
        if (!response.isSuccessful) return false
        return runCatching { JSONObject(response.bodyString).optString("status") == "ok" }.getOrDefault(false)
    }

    private fun healthUrl(endpoint: ContainerBridgeEndpoint): String =
        "http://${endpoint.host}:${endpoint.webUiPort}$HEALTH_PATH"

    companion object {
        const val HEALTH_PATH = "/api/health"
        private const val TIMEOUT_MILLIS = 2_000
    }
}
