/*
 * Wires the download feature: one DefaultDownloadManager and one DownloadTaskStore over the
 * database's DAO per component, with DownloadManagerPort served by that same manager so the port
 * and the service share its state.
 */
package com.elverel.android.download

import android.content.Context

import com.elverel.android.data.db.ElveRelDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DownloadManagerModule {
    @Provides
    @Singleton
    fun provideDefaultDownloadManager(
        @ApplicationContext appContext: Context,
        store: DownloadTaskStore,
        downloader: ResumableHttpDownloader,
    ): DefaultDownloadManager = DefaultDownloadManager(appContext, store, downloader)

    @Provides
    fun provideDownloadManagerPort(manager: DefaultDownloadManager): DownloadManagerPort = manager

    @Provides
    @Singleton
    fun provideDownloadTaskStore(database: ElveRelDatabase): DownloadTaskStore = DownloadTaskStore(database.downloadTaskDao())

    /**
     * Unscoped: each injection point gets its own ResumableHttpDownloader.
     */
    @Provides
    fun provideResumableHttpDownloader(): ResumableHttpDownloader = ResumableHttpDownloader()
}
