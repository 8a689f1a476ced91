/*
 * Lists the app's destinations with their route and title string. topLevel keeps the bottom-bar
 * ones in declaration order, and fromRoute maps any route string back to its entry.
 */
package com.elverel.android.ui.navigation

import androidx.annotation.StringRes
import com.elverel.android.R

/**
 * The app's destinations: the top-level ones sit in the bottom bar, the others are pushed over them.
 */
enum class AppDestination(
    val route: String,
    @StringRes val titleRes: Int,
    val isTopLevel: Boolean,
) {
    /**
     * Declaration order is also the order of topLevel, since filter keeps it.
     */
    Chat("chat", R.string.nav_chat, true),
    Bots("bots", R.string.nav_bots, true),
    Models("models", R.string.nav_models, true),
    Personas("personas", R.string.nav_personas, true),
    Config("config", R.string.nav_config, true),
    Plugins("plugins", R.string.nav_plugins, true),
    Me("me", R.string.nav_me, true),
    Settings("settings", R.string.nav_settings, false),
    Logs("logs", R.string.nav_logs, false),
    QqAccount("qq_account", R.string.nav_qq_account, false),
    QqLogin("qq_login", R.string.nav_go_login, false),
    RuntimeSettings("runtime_settings", R.string.nav_runtime_settings, false),
    AssetManagement("asset_management", R.string.nav_asset_management, false),
    Backup("backup", R.string.me_card_backup_title, false),
    CronJobs("cron_jobs", R.string.me_card_cron_title, false),
    GeofenceRules("geofence_rules", R.string.me_card_geofence_title, false),
    ResourceCenter("resource_center", R.string.me_card_resource_center_title, false),
    VoiceAssets("voice_assets", R.string.asset_tts_voice_assets_title, false);

    companion object {
        val topLevel: List<AppDestination> = entries.filter { it.isTopLevel }

        /** Matches a full route (with arguments or a query) by its first path segment. */
        fun fromRoute(route: String?): AppDestination? {
            // The query is cut before the path, so "chat?x=a/b" gives "chat" and "plugins/abc"
            // gives Plugins. A null or unknown route gives null.
            val base = route?.substringBefore('?')?.substringBefore('/') ?: return null
            // Routes must stay unique, because the first entry with the matching base wins.
            return entries.firstOrNull { it.route == base }
        }
    }
}
