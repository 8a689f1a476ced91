/*
 * Backs the resource center screens by reading the port's item flow for paged lists. It hands
 * edits, projections and compatibility checks on to the port and the use case. page reads the
 * flow's current value once, so it shows the latest reload but does not follow later changes.
 */
package com.elverel.android.feature.resource.presentation

import androidx.lifecycle.ViewModel

import com.elverel.android.feature.resource.domain.ResourceCenterItem
import com.elverel.android.feature.resource.domain.ResourceCenterKind
import com.elverel.android.feature.resource.domain.ResourceCenterPort
import com.elverel.android.feature.resource.domain.ResourceCompatibility
import com.elverel.android.feature.resource.domain.ResourceCompatibilityUseCase
import com.elverel.android.ui.settings.ResourceCardPresentation
import com.elverel.android.ui.settings.ResourceKind
import com.elverel.android.ui.settings.ResourceListPresentation

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** The resource center screens: paged lists of MCP servers, skills and tools, the editors and the checks. */
@HiltViewModel
class ResourceCenterViewModel @Inject constructor(
    private val port: ResourceCenterPort,
    private val compatibilityUseCase: ResourceCompatibilityUseCase,
) : ViewModel() {
    val items: StateFlow<List<ResourceCenterItem>> = port.items

    /** One page (1-based, clamped into range) of the resources of [kind]. */
    fun page(kind: ResourceKind, requestedPage: Int): ResourceListPresentation {
        // Matches the stored kind string against the screen kind's routeSegment.
        val all = items.value.filter { it.kind.value == kind.routeSegment }
        // Ceiling division with a floor of one page: 0 or 10 items give 1 page, and 11 give 2.
        val totalPages = maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
        // A request of 5 with 2 pages shows page 2, and a request of 0 shows page 1.
        val page = requestedPage.coerceIn(1, totalPages)
        val cards = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map {
            // A card is marked local when its source is "local", and it carries the compatibility
            // problem, which is null when the item can run.
            ResourceCardPresentation(it.resourceId, it.name, it.description, it.enabled, it.source == "local", compatibilityUseCase.problemOf(it))
        }
        return ResourceListPresentation(kind, page, totalPages, cards, page > 1, page < totalPages)
    }

    suspend fun create(kind: ResourceKind, name: String, description: String = "", content: String = "", payloadJson: String = "{}", skillKind: String? = null): ResourceCenterItem {
        // Each new item gets a random UUID and a trimmed name. ResourceCenterKind.of falls back to
        // MCP when the route segment matches no kind.
        val item = ResourceCenterItem(UUID.randomUUID().toString(), ResourceCenterKind.of(kind.routeSegment), name.trim(), description, content, payloadJson, skillKind)
        port.save(item)
        // Returns the reloaded copy, which carries the timestamps that save assigned. first throws
        // if the reload does not contain the item.
        return items.value.first { it.resourceId == item.resourceId }
    }

    suspend fun save(item: ResourceCenterItem) = port.save(item)

    suspend fun delete(resourceId: String) = port.delete(resourceId)

    /**
     * priority and configJson take the port's defaults of 0 and "{}".
     */
    suspend fun project(configId: String, resourceId: String, active: Boolean = true) = port.project(configId, resourceId, active)

    suspend fun compatibility(configId: String): List<ResourceCompatibility> = compatibilityUseCase.check(configId)

    private companion object {
        const val PAGE_SIZE = 10
    }
}
