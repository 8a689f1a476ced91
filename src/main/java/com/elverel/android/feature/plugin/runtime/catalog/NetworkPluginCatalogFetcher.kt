/*
 * Turns a catalog URL into the raw catalog text through the shared network transport.
 */
package com.elverel.android.feature.plugin.runtime.catalog

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import java.io.IOException
import javax.inject.Inject

/** Fetches a catalog document with a GET; any status outside 2xx is an IOException. */
class NetworkPluginCatalogFetcher @Inject constructor(private val transport: RuntimeNetworkTransport) : PluginCatalogFetcher {
    override suspend fun fetch(catalogUrl: String): String {
        // Asks for JSON but leaves parsing to the caller.
        val response = transport.execute(RuntimeNetworkRequest(url = catalogUrl, headers = mapOf("Accept" to "application/json")))
        // The status and URL go into the exception message.
        if (!response.isSuccessful) throw IOException("Catalog request failed: HTTP ${response.statusCode} for $catalogUrl")
        return response.bodyString
    }
}
