/*
 * Executes a RuntimeNetworkRequest with HttpURLConnection on Dispatchers.IO. It sends the body as
 * UTF-8 and decodes the reply in the charset the Content-Type names. Statuses of 400 or above are
 * read from the error stream, so callers get a response with a body instead of an exception. The
 * connection is disconnected in finally on every path.
 */
package com.elverel.android.core.runtime.network

import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** [RuntimeNetworkTransport] over [HttpURLConnection]; error statuses come back as responses, not exceptions. */
class HttpUrlConnectionRuntimeNetworkTransport @Inject constructor() : RuntimeNetworkTransport {
    override suspend fun execute(request: RuntimeNetworkRequest): RuntimeNetworkResponse = withContext(Dispatchers.IO) {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method
            connection.connectTimeout = request.timeoutMillis
            connection.readTimeout = request.timeoutMillis
            connection.instanceFollowRedirects = true
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            request.body?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val status = connection.responseCode
            // errorStream may be null, for example when there is no body, and that becomes an
            // empty bodyString.
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val charset = charsetOf(connection.contentType)
            // The null header key, which holds the status line, is dropped. Repeated headers are
            // joined with commas into a case-insensitive map.
            RuntimeNetworkResponse(
                statusCode = status,
                headers = connection.headerFields.filterKeys { it != null }
                    .mapValuesTo(sortedMapOf(String.CASE_INSENSITIVE_ORDER)) { it.value.joinToString(",") },
                bodyString = stream?.use { String(it.readBytes(), charset) }.orEmpty(),
                finalUrl = connection.url.toString(),
            )
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Takes the text after "charset=", so "text/html; charset=GBK" gives GBK. No charset, or a
     * name the platform does not know, falls back to UTF-8.
     */
    private fun charsetOf(contentType: String?) =
        contentType?.substringAfter("charset=", "")?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { runCatching { charset(it) }.getOrNull() } ?: Charsets.UTF_8
}
