package com.elverel.android.update

import java.io.File

/** A newer build named by the update manifest. */
data class AppUpdateCandidate(
    val versionCode: Long,
    val versionName: String,
    val downloadUrl: String,
    val releaseNotes: String,
)

/** A candidate's package, downloaded whole and ready for the installer. */
data class AppUpdateDownloadedPackage(
    val candidate: AppUpdateCandidate,
    val file: File,
)
