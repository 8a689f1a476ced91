/*
 * Outcome of a provider feature probe; UNKNOWN when the probe fails.
 */
package com.elverel.android.core.runtime.llm

enum class LlmFeatureSupportState {
    UNKNOWN,
    SUPPORTED,
    UNSUPPORTED,
}
