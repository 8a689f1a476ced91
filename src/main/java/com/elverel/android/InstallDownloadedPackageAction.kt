/*
 * Wraps the update view model as a callback that passes each downloaded package it receives to its
 * install method.
 */
package com.elverel.android

import com.elverel.android.update.AppUpdateDownloadedPackage
import com.elverel.android.update.AppUpdateViewModel

internal class InstallDownloadedPackageAction(
    private val receiver: AppUpdateViewModel
) : (AppUpdateDownloadedPackage) -> Unit {
    override fun invoke(downloadedPackage: AppUpdateDownloadedPackage) {
        receiver.install(downloadedPackage)
    }
}
