package com.elverel.android.update

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/** The installed build's version, which an update must exceed. */
class AppUpdateBuildInfo @Inject constructor(@ApplicationContext appContext: Context) {
    private val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
    val versionCode: Long = PackageInfoCompat.getLongVersionCode(packageInfo)
    val versionName: String = packageInfo.versionName.orEmpty()
}
