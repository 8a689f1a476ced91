/*
 * Registers DownloadManagerBootstrapModule with the dependency graph by including it in an
 * otherwise empty module.
 */
package com.elverel.android.app.integration.download;

@dagger.Module(
    includes = {
        DownloadManagerBootstrapModule.class
    }
)
public final class HiltWrapper_DownloadManagerBootstrapModule {
}
