package com.elverel.android.feature.config.domain.model

/**
 * A config profile: which providers it uses by default, and whether images are turned into caption
 * text by the vision provider before a chat call.
 */
data class ConfigProfile(
    val id: String,
    val name: String = "",
    val defaultChatProviderId: String = "",
    val defaultVisionProviderId: String = "",
    val imageCaptionTextEnabled: Boolean = false,
)
