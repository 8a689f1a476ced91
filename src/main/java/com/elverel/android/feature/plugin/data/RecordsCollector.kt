/*
 * Turns each emitted list of database plugin aggregates into install records that are repaired and
 * projected for the host, then publishes them into the repository's records state.
 */
package com.elverel.android.feature.plugin.data

import com.elverel.android.data.db.PluginInstallAggregate
import com.elverel.android.data.db.toInstallRecord
import kotlinx.coroutines.flow.FlowCollector

internal class RecordsCollector(
    private val repository: FeaturePluginRepository
) : FlowCollector<List<PluginInstallAggregate>> {
    override suspend fun emit(value: List<PluginInstallAggregate>) {
        // Each emission replaces the whole list and keeps the incoming order.
        repository._records.value = value
            .map { it.toInstallRecord() }
            .map(repository::repairAndProjectInstallRecordForHost)
    }
}
