package com.elverel.android.core.runtime.network

/** Runs one HTTP exchange for runtime code (search engines, update checks, bridge health, plugins). */
interface RuntimeNetworkTransport {
    suspend fun execute(request: RuntimeNetworkRequest): RuntimeNetworkResponse
}

data class RuntimeNetworkRequest(
    val url: String,
    val method: String = "GET",
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val timeoutMillis: Int = 15_000,
)

/** finalUrl is the URL after redirects were followed; header names match in any case. */
data class RuntimeNetworkResponse(
    val statusCode: Int,
    val headers: Map<String, String>,
    val bodyString: String,
    val finalUrl: String,
) {
    val isSuccessful: Boolean get() = statusCode in 200..299
}
