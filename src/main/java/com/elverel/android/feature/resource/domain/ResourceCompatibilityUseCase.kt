package com.elverel.android.feature.resource.domain

import javax.inject.Inject

import org.json.JSONObject

/** A resource projected into a config, and why it cannot run there (null when it can). */
data class ResourceCompatibility(
    val resourceId: String,
    val name: String,
    val problem: String?,
) {
    val compatible: Boolean get() = problem == null
}

/**
 * Checks what a config takes from the resource center: a projected resource must still exist and be
 * enabled; an MCP server must have an http(s) url and the one transport the app speaks; a skill
 * needs content.
 */
class ResourceCompatibilityUseCase @Inject constructor(
    private val resourceCenterPort: ResourceCenterPort,
) {
    suspend fun check(configId: String): List<ResourceCompatibility> {
        val items = resourceCenterPort.items.value.associateBy { it.resourceId }
        return resourceCenterPort.projections(configId).filter { it.active }.map { projection ->
            val item = items[projection.resourceId]
            ResourceCompatibility(projection.resourceId, item?.name.orEmpty(), if (item == null) "The resource no longer exists" else problemOf(item))
        }
    }

    fun problemOf(item: ResourceCenterItem): String? {
        if (!item.enabled) return "The resource is disabled"
        return when (item.kind) {
            ResourceCenterKind.MCP -> {
                val payload = runCatching { JSONObject(item.payloadJson) }.getOrNull() ?: return "The MCP settings are not valid JSON"
                mcpProblem(payload.optString("url"), payload.optString("transport", MCP_TRANSPORT))
            }
            ResourceCenterKind.SKILL, ResourceCenterKind.TOOL -> if (item.content.isBlank()) "The ${item.kind.value} has no content" else null
        }
    }

    /** Why an MCP server at [url] over [transport] cannot run (null when it can). */
    fun mcpProblem(url: String, transport: String): String? = when {
        !url.startsWith("http://") && !url.startsWith("https://") -> "The MCP server needs an http(s) URL"
        transport != MCP_TRANSPORT -> "The MCP transport $transport is not supported; use $MCP_TRANSPORT"
        else -> null
    }

    companion object {
        const val MCP_TRANSPORT = "streamable_http"
    }
}
