package com.elverel.android.core.runtime.search.local

/** language is a BCP 47 tag such as "zh-CN"; it becomes the request's Accept-Language. */
data class EngineSearchRequest(
    val query: String,
    val maxResults: Int = 10,
    val language: String = "zh-CN",
)
