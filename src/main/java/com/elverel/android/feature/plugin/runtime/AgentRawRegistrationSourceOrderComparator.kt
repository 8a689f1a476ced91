/*
 * Orders agent raw registrations by ascending sourceOrder, so a lower value sorts first.
 */
package com.elverel.android.feature.plugin.runtime

internal class AgentRawRegistrationSourceOrderComparator : Comparator<AgentRawRegistration> {
    override fun compare(a: AgentRawRegistration, b: AgentRawRegistration): Int {
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
