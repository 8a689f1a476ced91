/*
 * Orders lifecycle handler raw registrations by ascending sourceOrder; equal values compare as 0.
 */
package com.elverel.android.feature.plugin.runtime

internal class LifecycleHandlerRawRegistrationSourceOrderComparator : Comparator<LifecycleHandlerRawRegistration> {
    override fun compare(a: LifecycleHandlerRawRegistration, b: LifecycleHandlerRawRegistration): Int {
        // compareValues treats null as smaller than any non-null value.
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
