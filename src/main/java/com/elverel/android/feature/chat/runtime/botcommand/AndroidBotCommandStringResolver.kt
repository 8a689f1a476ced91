package com.elverel.android.feature.chat.runtime.botcommand

import android.content.Context
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The bot command and chat reply texts, from the app's string resources in the current locale. */
class AndroidBotCommandStringResolver @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun get(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)

    val appVersion: String
        get() = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
}
