/*
 * Binds the download bootstrap port in the singleton component, so anything injecting
 * DownloadManagerBootstrapPort receives HiltDownloadManagerBootstrapPort.
 */
package com.elverel.android.app.integration.download

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DownloadManagerBootstrapModule {
    @Binds
    abstract fun bindDownloadManagerBootstrapPort(port: HiltDownloadManagerBootstrapPort): DownloadManagerBootstrapPort
}
