/*
 * Resource kinds, each tied to a route segment that can be parsed back.
 */
package com.elverel.android.ui.settings

enum class ResourceKind(
    val routeSegment: String,
) {
    MCP("mcp"),
    SKILL("skill"),
    TOOL("tool"),
    ;

    companion object {
        /**
         * Unknown segments fall back to MCP, so "plugin" yields MCP instead of failing.
         */
        fun fromRouteSegment(routeSegment: String): ResourceKind =
            entries.firstOrNull { kind -> kind.routeSegment == routeSegment } ?: MCP
    }
}
