/*
 * Runs the transport against the local search page server from SearchPageStub. A GET returns
 * status, headers and body, a request header reaches the server and is echoed in the page, and a
 * 404 comes back as an ordinary response instead of an exception.
 */
package com.elverel.android.core.runtime.network

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import stubs.SearchPageStub

class HttpUrlConnectionRuntimeNetworkTransportTest {
    @Test
    fun getReturnsStatusHeadersAndBodyAndErrorStatusesComeBackAsResponses() = runBlocking {
        val server = SearchPageStub.start()
        // finally stops the server even when an assertion fails.
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val transport = HttpUrlConnectionRuntimeNetworkTransport()
            val page = transport.execute(RuntimeNetworkRequest("$base/web?query=kotlin", headers = mapOf("Accept-Language" to "de-DE")))
            assertEquals(200, page.statusCode)
            assertTrue(page.headers["Content-Type"]!!.startsWith("text/html"))
            // The page echoes the Accept-Language value in parentheses, which shows the request
            // header was sent.
            assertTrue(page.bodyString.contains("(de-DE)"))
            assertEquals(404, transport.execute(RuntimeNetworkRequest("$base/missing")).statusCode)
        } finally {
            server.stop(0)
        }
    }
}
