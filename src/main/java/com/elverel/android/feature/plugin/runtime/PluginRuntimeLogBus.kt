package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.PluginObservabilitySummary
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginTriggerSource
import kotlinx.coroutines.flow.StateFlow

/**
 * 插件运行时日志总线契约。
 */
interface PluginRuntimeLogBus {
    /** 当前运行时日志快照。 */
    val records: StateFlow<List<PluginRuntimeLogRecord>>

    /** 发布一条运行时日志记录。 */
    fun publish(record: PluginRuntimeLogRecord)

    /** 清空运行时日志快照。 */
    fun clear()

    /** 清空指定插件的运行时日志。 */
    fun clearPlugin(pluginId: String)

    /** 按条件读取运行时日志快照。 */
    fun snapshot(
        limit: Int = 100,
        pluginId: String? = null,
        trigger: PluginTriggerSource? = null,
        category: PluginRuntimeLogCategory? = null,
        code: String? = null
    ): List<PluginRuntimeLogRecord>

    /** 输出指定插件的结构化观测摘要。 */
    fun summary(pluginId: String, limit: Int = 100): PluginObservabilitySummary
}
