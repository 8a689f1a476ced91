/*
 * Holds image-caption settings; every field defaults to empty or false, so construction needs no
 * arguments.
 */
package com.elverel.android.core.runtime.llm

data class LlmRuntimeConfig(
    val id: String = "",
    val imageCaptionTextEnabled: Boolean = false,
    val defaultVisionProviderId: String = "",
    val imageCaptionPrompt: String = "",
)
