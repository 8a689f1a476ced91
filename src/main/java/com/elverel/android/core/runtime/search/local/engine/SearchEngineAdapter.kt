package com.elverel.android.core.runtime.search.local.engine

import com.elverel.android.core.runtime.search.local.EngineSearchRequest
import com.elverel.android.core.runtime.search.local.EngineSearchResult
import com.elverel.android.core.runtime.search.local.SearchEngineCapability
import java.io.UnsupportedEncodingException

/** Adapter contract for an online search source. */
interface SearchEngineAdapter {
    /** Stable engine id. */
    val id: String

    /** User-facing engine name. */
    val displayName: String

    /** Engine strengths. */
    val capabilities: Set<SearchEngineCapability>

    /** Executes one engine search and returns its results. */
    @Throws(UnsupportedEncodingException::class)
    suspend fun search(request: EngineSearchRequest): EngineSearchResult
}
