package com.elverel.android.core.runtime.search.local.engine

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@Throws(UnsupportedEncodingException::class)
fun encodeQuery(query: String): String = URLEncoder.encode(query.trim(), "UTF-8")

/** A browser-like GET for an HTML result page. */
fun webSearchGetRequest(url: String, acceptLanguage: String): RuntimeNetworkRequest = RuntimeNetworkRequest(
    url = url,
    headers = mapOf(
        "Accept" to "text/html,application/xhtml+xml",
        "Accept-Language" to acceptLanguage,
        "User-Agent" to "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36",
    ),
)

/** The language first, then its primary language, then English: "zh-CN" gives "zh-CN,zh;q=0.9,en;q=0.8". */
fun acceptLanguage(language: String): String {
    val primary = language.substringBefore('-')
    return listOf(language, "$primary;q=0.9", "en;q=0.8").distinctBy { it.substringBefore(';') }.joinToString(",")
}
