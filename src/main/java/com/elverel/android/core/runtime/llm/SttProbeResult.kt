/*
 * Pairs an STT probe's feature support state with the transcript text it returned.
 */
package com.elverel.android.core.runtime.llm

data class SttProbeResult(
    val state: LlmFeatureSupportState,
    val transcript: String
)
