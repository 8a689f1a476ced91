package com.elverel.android.core.runtime.tool

/** Where an LLM tool comes from. */
enum class ToolSourceKind { Plugin, HostBuiltin, FutureTask, Mcp, Skill }

/** A tool as the LLM request offers it; the name is what the model calls. */
data class ToolDescriptor(
    val name: String,
    val description: String,
    val inputSchema: Map<String, Any?>,
    val sourceKind: ToolSourceKind,
    val ownerId: String,
)

/** The request a tool list is built for, and the config profile it runs under. */
data class ToolSourceRequestContext(
    val requestId: String,
    val conversationId: String = "",
    val platformAdapterType: String = "app",
    val configProfileId: String = "",
)

/** One family of tools an LLM request may offer. */
interface ToolSourceProviderPort {
    val kind: ToolSourceKind

    suspend fun descriptors(context: ToolSourceRequestContext): List<ToolDescriptor>
}
