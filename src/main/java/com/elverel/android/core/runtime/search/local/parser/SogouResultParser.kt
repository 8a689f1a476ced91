/*
 * Finds the opening tag of every result block, then reads each block's text, up to the next
 * block's start, with regexes. Plain text is built by stripping tags, decoding entities and
 * collapsing whitespace. Links are resolved against finalUrl so that relative hrefs become
 * absolute. Results are deduplicated by URL before maxResults is applied, so duplicates never use
 * up the limit.
 */
package com.elverel.android.core.runtime.search.local.parser

import com.elverel.android.core.runtime.search.local.EngineSearchResultItem

import java.net.URI
import javax.inject.Inject

/**
 * Reads a Sogou result page: each result block (div class "rb" for web results, "vrwrap <module>" for
 * vertical ones) gives its title link, resolved against the page URL, and its snippet as plain text.
 * Blocks without a title link are skipped, and a URL seen before is not repeated.
 */
class SogouResultParser @Inject constructor() {
    fun parse(html: String, maxResults: Int, finalUrl: String): List<EngineSearchResultItem> {
        val blocks = BLOCK.findAll(html).toList()
        return blocks.mapIndexedNotNull { index, start ->
            val block = html.substring(start.range.last + 1, blocks.getOrNull(index + 1)?.range?.first ?: html.length)
            val link = TITLE_LINK.find(block) ?: return@mapIndexedNotNull null
            val title = plainText(link.groupValues[2]).ifEmpty { return@mapIndexedNotNull null }
            // Entities in the href are decoded before resolving, so "&amp;" becomes "&". An href
            // that URI rejects drops the item.
            val url = runCatching { URI(finalUrl).resolve(unescape(link.groupValues[1]).trim()).toString() }
                .getOrElse { return@mapIndexedNotNull null }
            // module is "web" for rb blocks, else the first class word after vrwrap: class="vrwrap
            // news card" gives "news", and a bare vrwrap gives "vertical".
            EngineSearchResultItem(
                title = title,
                url = url,
                snippet = SNIPPET.find(block)?.let { plainText(it.groupValues[2]) }.orEmpty(),
                module = if (start.groupValues[1] == "rb") "web" else start.groupValues[2].trim().substringBefore(' ').ifEmpty { "vertical" },
            )
        }.distinctBy { it.url }.take(maxResults)
    }

    private fun plainText(fragment: String): String =
        unescape(fragment.replace(TAG, "")).replace(SPACES, " ").trim()

    /**
     * Numeric entities become code points, so &#x41; and &#65; both give A. Unknown names, and
     * numbers toIntOrNull rejects, keep the entity text unchanged.
     */
    private fun unescape(text: String): String = ENTITY.replace(text) { match ->
        val name = match.groupValues[1]
        when {
            name.startsWith("#x", ignoreCase = true) -> name.drop(2).toIntOrNull(16)?.let { String(Character.toChars(it)) }
            name.startsWith("#") -> name.drop(1).toIntOrNull()?.let { String(Character.toChars(it)) }
            else -> NAMED[name]
        } ?: match.value
    }

    private companion object {
        val BLOCK = Regex("""<div[^>]*\sclass="(rb|vrwrap)((?:\s[^"]*)?)"[^>]*>""", RegexOption.IGNORE_CASE)
        val TITLE_LINK = Regex("""<h3[^>]*>\s*<a[^>]*\shref="([^"]+)"[^>]*>(.*?)</a>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val SNIPPET = Regex(
            """<(p|div)[^>]*\sclass="[^"]*(?:str-info|str_info|space-txt|text-layout)[^"]*"[^>]*>(.*?)</\1>""",
            setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
        )
        val TAG = Regex("<[^>]+>")
        val SPACES = Regex("\\s+")
        val ENTITY = Regex("&(#?[a-zA-Z0-9]+);")
        val NAMED = mapOf("amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to " ")
    }
}
