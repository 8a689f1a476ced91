package com.elverel.android.core.runtime.audio

/**
 * Finds the speaking-style cue words in [text] and turns the highest-priority matching mapping into
 * the providers' style hints. A text without any cue gets empty hints.
 */
fun resolveTtsStyleHints(
    text: String,
    mappings: List<TtsStyleMapping> = TtsStyleMappings.entries,
): TtsStyleHints {
    val mapping = mappings
        .filter { candidate -> candidate.cues.any { cue -> text.contains(cue) } }
        .maxByOrNull { it.defaultPriority }
        ?: return TtsStyleHints()
    return TtsStyleHints(
        openAiInstruction = mapping.prompt.orEmpty(),
        dashScopeInstruction = mapping.promptZh.orEmpty(),
        miniMaxEmotion = mapping.emotion,
        miniMaxTags = mapping.helperTags,
    )
}
