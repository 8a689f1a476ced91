/*
 * Builds the Sogou adapter through the search module's provider after storing the local page
 * server as the base URL in the search settings. It then runs a query containing angle brackets
 * and checks the engine name, the parsed items and the per-type counts. The adapter appends the
 * query to the stored base, the transport fetches the page and SogouResultParser turns it into
 * items.
 */
package com.elverel.android.core.runtime.search.local.engine

import android.content.Context

import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.core.runtime.search.local.EngineSearchRequest
import com.elverel.android.core.runtime.search.local.EngineSearchResultItem
import com.elverel.android.core.runtime.search.local.parser.SogouResultParser
import com.elverel.android.di.hilt.SearchRuntimeModule
import com.elverel.android.di.hilt.SearchRuntimeModule_ProvideSogouEngineAdapterFactory

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import stubs.SearchPageStub

@RunWith(RobolectricTestRunner::class)
class SogouEngineAdapterTest {
    @Test
    fun resultPageFromTheConfiguredBaseUrlIsParsedIntoResults() = runBlocking {
        val server = SearchPageStub.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val context = ApplicationProvider.getApplicationContext<Context>()
            // commit() stores the base URL before the provider below reads the settings. The
            // stored value ends in "query=", so the search text is appended directly.
            context.getSharedPreferences(SearchRuntimeModule.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SearchRuntimeModule.KEY_SOGOU_BASE_URL, "$base/web?query=").commit()
            // Going through the module's provider builds the adapter with the settings-based base
            // URL, the way the app itself gets it.
            val adapter = SearchRuntimeModule_ProvideSogouEngineAdapterFactory.provideSogouEngineAdapter(
                context, HttpUrlConnectionRuntimeNetworkTransport(), SogouResultParser(),
            )

            // The page reports 3 results but maxResults is 2, so the third is dropped. The
            // language "en-US" reaches the server as the Accept-Language value "en-US,en;q=0.9"
            // echoed in each snippet.
            val result = adapter.search(EngineSearchRequest("kotlin <flow> kotlin", maxResults = 2, language = "en-US"))
            assertEquals("sogou", result.engine)
            // Titles hold the literal "&" and "<flow>", while the second link keeps its query
            // value percent-encoded as "%3Cflow%3E".
            assertEquals(
                listOf(
                    EngineSearchResultItem("kotlin & kotlin <flow> kotlin", "$base/doc/1?w=kotlin", "Result 1 of 3 for kotlin (en-US,en;q=0.9)", "web"),
                    EngineSearchResultItem("<flow> & kotlin <flow> kotlin", "$base/doc/2?w=%3Cflow%3E", "Result 2 of 3 for <flow> (en-US,en;q=0.9)", "news"),
                ),
                result.results,
            )
            // parserStats counts the kept items by type: one "web" and one "news".
            assertEquals(mapOf("web" to 1, "news" to 1), result.parserStats)
        } finally {
            server.stop(0)
        }
    }
}
