// Stand-in for the Sogou web search page (https://www.sogou.com/web?query=...) that SogouEngineAdapter
// fetches: a loopback HTTP server whose GET /web?query=<q> answers an HTML result page built from the
// query (result blocks with a title link and a snippet). Tests and the start command point the
// search base URL setting at http://127.0.0.1:<port>/web?query=.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder

object SearchPageStub {
    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/web") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("query=") }?.substringAfter('=')
                ?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
            val language = exchange.requestHeaders.getFirst("Accept-Language").orEmpty()
            val base = "http://127.0.0.1:${server.address.port}"
            val words = query.split(' ').filter { it.isNotBlank() }
            val page = buildString {
                append("<html><head><meta charset=\"utf-8\"></head><body><div class=\"results\">")
                words.forEachIndexed { index, word ->
                    // Even blocks are plain web results, odd ones vertical news results.
                    val blockClass = if (index % 2 == 0) "rb" else "vrwrap news"
                    append("<div class=\"$blockClass\"><h3 class=\"vr-title\"><a href=\"$base/doc/${index + 1}?w=${URLEncoder.encode(word, "UTF-8")}\">")
                    append("${esc(word)} &amp; ${esc(query)}</a></h3>")
                    append("<p class=\"str-info\">Result ${index + 1} of ${words.size} for <em>${esc(word)}</em> ($language)</p></div>")
                }
                append("</div></body></html>")
            }
            val bytes = page.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }

    private fun esc(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("search page stub: http://127.0.0.1:${server.address.port}/web?query=")
    }
}
