package com.elverel.android.core.runtime.network

import java.net.HttpURLConnection
import java.net.URL

/**
 * One blocking request to <baseUrl>/<path> with a bearer key: GET without a body, else POST. Returns
 * the status and the raw body, so binary audio stays intact ([RuntimeNetworkTransport] carries text).
 * A timeout of 0 waits without limit.
 */
fun bearerExchange(
    baseUrl: String,
    apiKey: String,
    path: String,
    contentType: String? = null,
    body: ByteArray? = null,
    timeoutMillis: Int = 0,
): Pair<Int, ByteArray> {
    val connection = URL("${baseUrl.trimEnd('/')}/$path").openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = timeoutMillis
        connection.readTimeout = timeoutMillis
        connection.setRequestProperty("Authorization", "Bearer $apiKey")
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", contentType)
            connection.outputStream.use { it.write(body) }
        }
        val status = connection.responseCode
        val stream = if (status >= 400) connection.errorStream else connection.inputStream
        return status to (stream?.use { it.readBytes() } ?: ByteArray(0))
    } finally {
        connection.disconnect()
    }
}
