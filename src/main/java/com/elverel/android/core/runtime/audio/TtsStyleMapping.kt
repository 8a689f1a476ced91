package com.elverel.android.core.runtime.audio

/**
 * Unlike TtsStyleHints, both instruction fields here are nullable; tags default to an empty list.
 */
data class TtsStyleMapping(
    val priority: Int,
    val keywords: List<String>,
    val openAiInstruction: String? = null,
    val dashScopeInstruction: String? = null,
    val miniMaxEmotion: String? = null,
    val miniMaxTags: List<String> = emptyList()
)
