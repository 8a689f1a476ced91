/*
 * Sorts message handler raw registrations by ascending sourceOrder; equal values compare as 0.
 */
package com.elverel.android.feature.plugin.runtime

internal class MessageHandlerRawRegistrationSourceOrderComparator : Comparator<MessageHandlerRawRegistration> {
    override fun compare(a: MessageHandlerRawRegistration, b: MessageHandlerRawRegistration): Int {
        // compareValues treats null as smaller than any non-null value.
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
