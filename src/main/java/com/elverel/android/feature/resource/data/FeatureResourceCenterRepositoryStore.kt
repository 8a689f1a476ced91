/*
 * Persists resource center items and their per-config projections through the DAOs, and mirrors
 * the item table in a StateFlow. The flow is filled once at construction and reloaded after each
 * save or delete. Projection calls read and write the DAO directly and leave the flow untouched.
 * save and project look items up in the in-memory list, so they rely on it matching the table.
 */
package com.elverel.android.feature.resource.data

import com.elverel.android.data.db.ConfigAggregateDao
import com.elverel.android.data.db.resource.ConfigResourceProjectionEntity
import com.elverel.android.data.db.resource.ResourceCenterDao
import com.elverel.android.data.db.resource.ResourceCenterItemEntity
import com.elverel.android.feature.resource.domain.ConfigResourceProjection
import com.elverel.android.feature.resource.domain.ResourceCenterItem
import com.elverel.android.feature.resource.domain.ResourceCenterKind

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking

/** resource_center_items and config_resource_projections; the item list is kept in memory as a flow. */
@Singleton
class FeatureResourceCenterRepositoryStore @Inject constructor(
    private val resourceCenterDao: ResourceCenterDao,
    private val configAggregateDao: ConfigAggregateDao,
) {
    private val state = MutableStateFlow<List<ResourceCenterItem>>(emptyList())
    val items: StateFlow<List<ResourceCenterItem>> = state

    init {
        // runBlocking makes the first load finish before construction returns, so items is already
        // filled when first read, at the cost of blocking the constructing thread.
        runBlocking { reload() }
    }

    suspend fun save(item: ResourceCenterItem) {
        val now = System.currentTimeMillis()
        // A known id keeps its original createdAt. A new id, or one missing from the flow, gets
        // now for both timestamps.
        val created = state.value.firstOrNull { it.resourceId == item.resourceId }?.createdAt ?: now
        resourceCenterDao.upsertItem(
            ResourceCenterItemEntity(
                item.resourceId, item.kind.value, item.skillKind, item.name, item.description, item.content,
                item.payloadJson, item.source, item.enabled, created, now,
            ),
        )
        // Reloading after the write keeps the flow equal to the table, including the timestamps
        // just set.
        reload()
    }

    suspend fun delete(resourceId: String) {
        resourceCenterDao.deleteItem(resourceId)
        reload()
    }

    suspend fun projections(configId: String): List<ConfigResourceProjection> = resourceCenterDao.listProjections(configId).map {
        ConfigResourceProjection(it.configId, it.resourceId, ResourceCenterKind.of(it.kind), it.active, it.priority, it.configJson)
    }

    suspend fun project(configId: String, resourceId: String, active: Boolean, priority: Int, configJson: String) {
        // An unknown config throws IllegalArgumentException before anything is written.
        require(configAggregateDao.listConfigAggregates().any { it.config.id == configId }) { "Unknown config: $configId" }
        // Only items already present in the flow can be projected; any other id throws
        // IllegalArgumentException.
        val item = requireNotNull(state.value.firstOrNull { it.resourceId == resourceId }) { "Unknown resource: $resourceId" }
        val existing = resourceCenterDao.listProjections(configId)
        val now = System.currentTimeMillis()
        val previous = existing.firstOrNull { it.resourceId == resourceId }
        // A re-projection keeps its sortIndex and createdAt. A new one goes after the projections
        // of the same kind, so two skills already projected give the new skill sortIndex 2.
        resourceCenterDao.upsertProjection(
            ConfigResourceProjectionEntity(
                configId, resourceId, item.kind.value, active, priority,
                previous?.sortIndex ?: existing.count { it.kind == item.kind.value }, configJson, previous?.createdAt ?: now, now,
            ),
        )
    }

    /**
     * Deletes only the projection row and does not reload, since the flow holds no projections.
     */
    suspend fun removeProjection(configId: String, resourceId: String) = resourceCenterDao.deleteProjection(configId, resourceId)

    private suspend fun reload() {
        state.value = resourceCenterDao.listItems().map {
            ResourceCenterItem(
                it.resourceId, ResourceCenterKind.of(it.kind), it.name, it.description, it.content, it.payloadJson,
                it.skillKind, it.source, it.enabled, it.createdAt, it.updatedAt,
            )
        }
    }
}
