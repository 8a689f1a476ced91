/*
 * Declares the hook through which a component fills DownloadForegroundService's fields.
 */
package com.elverel.android.download;

public interface DownloadForegroundService_GeneratedInjector {
  void injectDownloadForegroundService(DownloadForegroundService downloadForegroundService);
}
