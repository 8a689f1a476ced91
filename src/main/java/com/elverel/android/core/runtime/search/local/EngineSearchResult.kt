package com.elverel.android.core.runtime.search.local

/** parserStats counts the results per page module. */
data class EngineSearchResult(
    val engine: String,
    val results: List<EngineSearchResultItem>,
    val parserStats: Map<String, Int>,
)

/** module names the part of the result page the item came from, such as "web" or "news". */
data class EngineSearchResultItem(
    val title: String,
    val url: String,
    val snippet: String,
    val module: String,
)
