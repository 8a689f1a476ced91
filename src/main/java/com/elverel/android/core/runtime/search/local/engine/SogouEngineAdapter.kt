/*
 * Runs one search against Sogou's HTML results page: buildRequest turns the query into a GET
 * request, the transport fetches it, and SogouResultParser turns the returned HTML into results
 * capped at the request's maxResults. The result carries this adapter's id and a count of parsed
 * results per module. The adapter holds no mutable state, and baseUrl is fixed at construction.
 */
package com.elverel.android.core.runtime.search.local.engine

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import com.elverel.android.core.runtime.search.local.EngineSearchRequest
import com.elverel.android.core.runtime.search.local.EngineSearchResult
import com.elverel.android.core.runtime.search.local.SearchEngineCapability
import com.elverel.android.core.runtime.search.local.parser.SogouResultParser
import java.io.UnsupportedEncodingException

/** Sogou HTML search adapter. */
class SogouEngineAdapter(
    private val transport: RuntimeNetworkTransport,
    private val parser: SogouResultParser,
    private val baseUrl: String = BaseUrl,
) : SearchEngineAdapter {
    override val id: String = "sogou"
    override val displayName: String = "Sogou"
    /**
     * These are declared strengths only; nothing in this class reads them.
     */
    override val capabilities: Set<SearchEngineCapability> = setOf(
        SearchEngineCapability.GENERAL,
        SearchEngineCapability.NEWS,
        SearchEngineCapability.WEATHER,
        SearchEngineCapability.CJK,
        SearchEngineCapability.MOBILE_HTML,
    )

    /**
     * The encoding exception can arise in buildRequest; transport and parser failures are not
     * caught here and reach the caller.
     */
    @Throws(UnsupportedEncodingException::class)
    override suspend fun search(request: EngineSearchRequest): EngineSearchResult {
        val networkRequest = buildRequest(request)
        val response = transport.execute(networkRequest)
        val body = response.bodyString
        // finalUrl receives the URL built here rather than anything read from the response.
        val results = parser.parse(
            html = body,
            maxResults = request.maxResults,
            finalUrl = networkRequest.url,
        )
        // parserStats counts results per module, so modules [a, a, b] give {a=2, b=1}.
        return EngineSearchResult(
            engine = id,
            results = results,
            parserStats = results.groupingBy { it.module }.eachCount(),
        )
    }

    @Throws(UnsupportedEncodingException::class)
    fun buildRequest(request: EngineSearchRequest): RuntimeNetworkRequest {
        val encodedQuery = encodeQuery(request.query)
        // The encoded query is appended directly, so baseUrl must keep ending with "query=".
        val url = "$baseUrl$encodedQuery"
        return webSearchGetRequest(
            url = url,
            acceptLanguage = acceptLanguage(request.language),
        )
    }

    private companion object {
        /**
         * Default value for the baseUrl constructor parameter.
         */
        const val BaseUrl = "https://www.sogou.com/web?query="
    }
}
