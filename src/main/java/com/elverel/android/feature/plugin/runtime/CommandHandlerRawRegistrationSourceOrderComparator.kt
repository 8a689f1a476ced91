/*
 * Sorts command handler raw registrations by ascending sourceOrder; for example, 1 sorts before 3.
 */
package com.elverel.android.feature.plugin.runtime

internal class CommandHandlerRawRegistrationSourceOrderComparator : Comparator<CommandHandlerRawRegistration> {
    override fun compare(a: CommandHandlerRawRegistration, b: CommandHandlerRawRegistration): Int {
        // compareValues treats null as smaller than any non-null value.
        return compareValues(a.sourceOrder, b.sourceOrder)
    }
}
