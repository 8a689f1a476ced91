package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings

/**
 * 插件运行时日志清理设置存储契约。
 *
 * 按 `pluginId` 保存各插件的日志清理设置。
 */
interface PluginRuntimeLogCleanupSettingsStore {
    /** 读取全部插件的日志清理设置快照。 */
    fun loadAll(): Map<String, PluginRuntimeLogCleanupSettings>

    /** 保存指定插件的日志清理设置。 */
    fun save(pluginId: String, settings: PluginRuntimeLogCleanupSettings)
}
