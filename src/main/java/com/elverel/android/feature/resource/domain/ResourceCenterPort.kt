package com.elverel.android.feature.resource.domain

import kotlinx.coroutines.flow.StateFlow

/** The kinds the resource center holds; [value] is the stored kind and the route segment. */
enum class ResourceCenterKind(val value: String) {
    MCP("mcp"),
    SKILL("skill"),
    TOOL("tool"),
    ;

    companion object {
        fun of(value: String): ResourceCenterKind = entries.firstOrNull { it.value == value } ?: MCP
    }
}

/**
 * One MCP server, skill or tool (resource_center_items). An MCP server keeps its url, transport and
 * timeout in [payloadJson]; a skill keeps its prompt or tool template in [content].
 */
data class ResourceCenterItem(
    val resourceId: String,
    val kind: ResourceCenterKind,
    val name: String,
    val description: String = "",
    val content: String = "",
    val payloadJson: String = "{}",
    val skillKind: String? = null,
    val source: String = "local",
    val enabled: Boolean = true,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)

/** A resource turned on in one config (config_resource_projections), with its per-config settings. */
data class ConfigResourceProjection(
    val configId: String,
    val resourceId: String,
    val kind: ResourceCenterKind,
    val active: Boolean,
    val priority: Int,
    val configJson: String,
)

/**
 * The resource center (MCP servers, skills, tools) and what each config takes from it.
 */
interface ResourceCenterPort {
    val items: StateFlow<List<ResourceCenterItem>>

    /** Creates or replaces the item with this resourceId. */
    suspend fun save(item: ResourceCenterItem)

    suspend fun delete(resourceId: String)

    suspend fun projections(configId: String): List<ConfigResourceProjection>

    /** Turns the resource on in the config (which must exist), after the ones already there. */
    suspend fun project(configId: String, resourceId: String, active: Boolean = true, priority: Int = 0, configJson: String = "{}")

    suspend fun removeProjection(configId: String, resourceId: String)
}
