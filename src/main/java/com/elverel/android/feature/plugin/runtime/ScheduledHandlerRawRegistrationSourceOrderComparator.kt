/*
 * Sorts scheduled handler raw registrations by ascending sourceOrder; equal values compare as 0.
 */
package com.elverel.android.feature.plugin.runtime

internal class ScheduledHandlerRawRegistrationSourceOrderComparator : Comparator<ScheduledHandlerRawRegistration> {
    override fun compare(a: ScheduledHandlerRawRegistration, b: ScheduledHandlerRawRegistration): Int {
        // compareValues treats null as smaller than any non-null value.
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
