/*
 * Implements ResourceCenterPort by handing the item flow and every call unchanged to the singleton
 * repository store. The adapter and the store therefore share one in-memory item list and one set
 * of DAO writes.
 */
package com.elverel.android.feature.resource.data

import com.elverel.android.feature.resource.domain.ResourceCenterItem
import com.elverel.android.feature.resource.domain.ResourceCenterPort

import javax.inject.Inject

class FeatureResourceCenterPortAdapter @Inject constructor(
    private val repository: FeatureResourceCenterRepositoryStore,
) : ResourceCenterPort {
    /**
     * This is the store's own StateFlow, so reloads after save or delete appear here directly.
     */
    override val items = repository.items

    override suspend fun save(item: ResourceCenterItem) = repository.save(item)

    override suspend fun delete(resourceId: String) = repository.delete(resourceId)

    override suspend fun projections(configId: String) = repository.projections(configId)

    override suspend fun project(configId: String, resourceId: String, active: Boolean, priority: Int, configJson: String) =
        repository.project(configId, resourceId, active, priority, configJson)

    override suspend fun removeProjection(configId: String, resourceId: String) = repository.removeProjection(configId, resourceId)
}
