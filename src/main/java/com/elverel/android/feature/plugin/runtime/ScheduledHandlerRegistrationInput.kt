/*
 * Holds a scheduled handler's key and callback handle, the only fields without defaults, beside
 * optional cron, runAt, conversation, adapter and metadata values.
 */
package com.elverel.android.feature.plugin.runtime

data class ScheduledHandlerRegistrationInput(
    val key: String,
    val cron: String? = null,
    val runAt: Long? = null,
    val conversationId: String = "",
    val platformAdapterType: String = "",
    val metadata: BootstrapRegistrationMetadata = BootstrapRegistrationMetadata(),
    val handler: PluginV2CallbackHandle
)
