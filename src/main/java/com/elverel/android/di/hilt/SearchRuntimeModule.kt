package com.elverel.android.di.hilt

import android.content.Context

import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import com.elverel.android.core.runtime.search.local.engine.SogouEngineAdapter
import com.elverel.android.core.runtime.search.local.parser.SogouResultParser

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The Sogou adapter fetches its pages from the base URL in the "web_search" settings (key
 * [KEY_SOGOU_BASE_URL], ending with "query="), or from Sogou itself when that is not set.
 */
@Module
@InstallIn(SingletonComponent::class)
object SearchRuntimeModule {
    const val SETTINGS_NAME = "web_search"
    const val KEY_SOGOU_BASE_URL = "sogou_base_url"

    @Provides
    fun provideSogouEngineAdapter(
        @ApplicationContext context: Context,
        transport: RuntimeNetworkTransport,
        parser: SogouResultParser,
    ): SogouEngineAdapter {
        val baseUrl = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getString(KEY_SOGOU_BASE_URL, null)
        return if (baseUrl.isNullOrBlank()) SogouEngineAdapter(transport, parser) else SogouEngineAdapter(transport, parser, baseUrl)
    }
}
