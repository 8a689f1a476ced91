// Stand-in for the HTTP hosts the app downloads files from: plugin packages, plugin market catalogs,
// the in-app update manifest and its APK. A loopback server over one folder: GET /<path> answers the
// file with ETag and Last-Modified and honours Range (bytes=N- and bytes=N-M), guarded by If-Range.
// Tests and the start command point the package, catalog and update manifest URL settings at
// http://127.0.0.1:<port>/<file>.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.CopyOnWriteArrayList

class FileServerStub(private val root: File) {
    /** The Range header of each request, "" when it had none. */
    val rangeHeaders = CopyOnWriteArrayList<String>()

    /** When set, the next response closes its connection after this many body bytes, as a dropped network does. */
    @Volatile
    var dropNextResponseAfter: Long? = null

    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            rangeHeaders += range.orEmpty()
            val file = File(root, exchange.requestURI.path.removePrefix("/")).canonicalFile
            if (!file.isFile || !file.path.startsWith(root.canonicalPath)) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            val length = file.length()
            val etag = "\"$length-${file.lastModified()}\""
            val lastModified = DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC))
            val ifRange = exchange.requestHeaders.getFirst("If-Range")
            val headers = exchange.responseHeaders
            headers.add("ETag", etag)
            headers.add("Last-Modified", lastModified)
            headers.add("Accept-Ranges", "bytes")
            headers.add("Content-Type", if (file.extension == "json") "application/json" else "application/octet-stream")
            // A Range whose If-Range validator no longer matches gets the whole file, as HTTP says.
            val match = range?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it) }
                ?.takeIf { ifRange == null || ifRange == etag || ifRange == lastModified }
            val start = match?.groupValues?.get(1)?.toLong() ?: 0L
            val end = match?.groupValues?.get(2)?.toLongOrNull()?.coerceAtMost(length - 1) ?: (length - 1)
            if (match != null && start >= length) {
                headers.add("Content-Range", "bytes */$length")
                exchange.sendResponseHeaders(416, -1)
                exchange.close()
                return@createContext
            }
            if (match != null) headers.add("Content-Range", "bytes $start-$end/$length")
            val count = end - start + 1
            exchange.sendResponseHeaders(if (match != null) 206 else 200, if (count > 0) count else -1)
            val sent = minOf(count, dropNextResponseAfter.also { dropNextResponseAfter = null } ?: count)
            runCatching {
                RandomAccessFile(file, "r").use { input ->
                    input.seek(start)
                    val buffer = ByteArray(8192)
                    var left = sent
                    while (left > 0) {
                        val read = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                        if (read < 0) break
                        exchange.responseBody.write(buffer, 0, read)
                        left -= read
                    }
                }
                exchange.responseBody.flush()
            }
            // Closing short of the announced length drops the connection.
            runCatching { exchange.close() }
        }
        server.start()
        return server
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val root = File(args.getOrElse(0) { "." })
            val server = FileServerStub(root).start(args.getOrNull(1)?.toInt() ?: 0)
            println("file server stub over ${root.absolutePath}: http://127.0.0.1:${server.address.port}/")
        }
    }
}
