/*
 * Orders plugin install records newest first by lastUpdatedAt.
 */
package com.elverel.android.feature.plugin.data

import com.elverel.android.model.plugin.PluginInstallRecord

internal class UpsertLastUpdatedDescComparator : Comparator<PluginInstallRecord> {
    override fun compare(a: PluginInstallRecord, b: PluginInstallRecord): Int {
        // The arguments are swapped to reverse natural order: 200 against 100 is negative, so 200
        // sorts first.
        return compareValues(b.lastUpdatedAt, a.lastUpdatedAt)
    }
}
