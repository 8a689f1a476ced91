/*
 * Orders LLM hook raw registrations by ascending sourceOrder, lowest value first.
 */
package com.elverel.android.feature.plugin.runtime

internal class LlmHookRawRegistrationSourceOrderComparator : Comparator<LlmHookRawRegistration> {
    override fun compare(a: LlmHookRawRegistration, b: LlmHookRawRegistration): Int {
        // compareValues treats null as smaller than any non-null value.
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
