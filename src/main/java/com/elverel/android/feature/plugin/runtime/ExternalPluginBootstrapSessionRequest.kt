package com.elverel.android.feature.plugin.runtime

/**
 * 描述外部宿主对单个插件 bootstrap 提交的请求，包含插件标识、宿主目录与超时。
 */
data class ExternalPluginBootstrapSessionRequest(
    val pluginId: String,
    val bootstrapAbsolutePath: String,
    val pluginRootDirectory: String,
    val bootstrapTimeoutMs: Long
)
