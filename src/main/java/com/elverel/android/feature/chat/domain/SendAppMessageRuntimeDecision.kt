/*
 * A two-way outcome: continue, or skip with a textual reason.
 */
package com.elverel.android.feature.chat.domain

sealed interface SendAppMessageRuntimeDecision {
    object Continue : SendAppMessageRuntimeDecision
    data class Skip(val reason: String) : SendAppMessageRuntimeDecision
}
