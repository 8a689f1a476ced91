/*
 * Orders regex handler raw registrations by ascending sourceOrder; for example, 2 sorts before 5.
 */
package com.elverel.android.feature.plugin.runtime

internal class RegexHandlerRawRegistrationSourceOrderComparator : Comparator<RegexHandlerRawRegistration> {
    override fun compare(a: RegexHandlerRawRegistration, b: RegexHandlerRawRegistration): Int {
        // compareValues treats null as smaller than any non-null value.
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
