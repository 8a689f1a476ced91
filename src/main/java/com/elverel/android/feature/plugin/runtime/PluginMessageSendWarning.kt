package com.elverel.android.feature.plugin.runtime

/**
 * 插件消息发送宿主校验提示。
 */
data class PluginMessageSendWarning(
    val code: String,
    val message: String,
    val segmentType: String = ""
)
