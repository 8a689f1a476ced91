/*
 * Describes one speech style rule: an integer default priority, a list of cue strings, optional
 * prompts and emotion, and helper tags.
 */
package com.elverel.android.core.runtime.audio

data class TtsStyleMapping(
    val defaultPriority: Int,
    val cues: List<String>,
    val prompt: String? = null,
    val promptZh: String? = null,
    val emotion: String? = null,
    val helperTags: List<String> = emptyList()
)
