/*
 * Bundles per-provider speech style hints; every field defaults to an empty string, null or an
 * empty list.
 */
package com.elverel.android.core.runtime.audio

data class TtsStyleHints(
    val openAiInstruction: String = "",
    val dashScopeInstruction: String = "",
    val miniMaxEmotion: String? = null,
    val miniMaxTags: List<String> = emptyList()
)
