/*
 * Reply segment that quotes an existing message by its id; its type is always "reply".
 */
package com.elverel.android.feature.plugin.runtime

/**
 * 插件回复段结构。
 *
 * 该结构用于表达对既有消息的引用回复。
 */
data class PluginReplySegment(
    val messageId: String
) : PluginMessageSegment {
    override val type: String = "reply"
}
