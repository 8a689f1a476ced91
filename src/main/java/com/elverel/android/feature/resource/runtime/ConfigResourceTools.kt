package com.elverel.android.feature.resource.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.tool.ToolDescriptor
import com.elverel.android.core.runtime.tool.ToolSourceKind
import com.elverel.android.core.runtime.tool.ToolSourceProviderPort
import com.elverel.android.core.runtime.tool.ToolSourceRequestContext
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigSkill
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.resource.domain.ConfigResourceProjection
import com.elverel.android.feature.resource.domain.ResourceCenterItem
import com.elverel.android.feature.resource.domain.ResourceCenterKind
import com.elverel.android.feature.resource.domain.ResourceCenterPort
import com.elverel.android.feature.resource.domain.ResourceCompatibilityUseCase
import com.elverel.android.feature.resource.domain.ResourceCompatibilityUseCase.Companion.MCP_TRANSPORT
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/** A skill active in a config; a tool skill is offered as a tool, a prompt skill joins the system prompt. */
data class ActiveSkill(val skill: ConfigSkill, val tool: Boolean)

/**
 * The MCP servers and skills a config turns on: the active ones of its own lists, then the enabled and
 * compatible resource center items projected into it as active (a skill item of kind "tool" is a tool skill).
 */
class ConfigActiveResources @Inject constructor(
    private val configPort: ConfigRepositoryPort,
    private val resourceCenterPort: ResourceCenterPort,
    private val compatibility: ResourceCompatibilityUseCase,
) {
    /** Highest priority first. */
    suspend fun skills(configId: String): List<ActiveSkill> =
        (
            configPort.resolve(configId).skills.filter { it.active && it.content.isNotBlank() }.map { ActiveSkill(it, tool = false) } +
                projected(configId, ResourceCenterKind.SKILL).map { (projection, item) ->
                    ActiveSkill(ConfigSkill(item.resourceId, item.name, item.description, item.content, projection.priority), item.skillKind == TOOL_SKILL)
                }
            ).sortedByDescending { it.skill.priority }

    suspend fun mcpServers(configId: String): List<McpServerEndpoint> =
        configPort.resolve(configId).mcpServers
            .filter { it.active && compatibility.mcpProblem(it.url, it.transport.ifBlank { MCP_TRANSPORT }) == null }
            .mapNotNull {
                runCatching { JSONObject(it.headersJson.ifBlank { "{}" }) }.getOrNull()
                    ?.let { headers -> McpServerEndpoint(it.serverId, it.url, headersOf(headers), it.timeoutSeconds) }
            } +
            projected(configId, ResourceCenterKind.MCP).map { (_, item) ->
                val payload = JSONObject(item.payloadJson)
                McpServerEndpoint(item.resourceId, payload.getString("url"), headersOf(payload.optJSONObject("headers")), payload.optInt("timeout"))
            }

    private suspend fun projected(configId: String, kind: ResourceCenterKind): List<Pair<ConfigResourceProjection, ResourceCenterItem>> {
        val items = resourceCenterPort.items.value.associateBy { it.resourceId }
        return resourceCenterPort.projections(configId).filter { it.active && it.kind == kind }.mapNotNull { projection ->
            items[projection.resourceId]?.takeIf { compatibility.problemOf(it) == null }?.let { projection to it }
        }
    }

    private fun headersOf(json: JSONObject?): Map<String, String> = json?.let { headers -> headers.keys().asSequence().associateWith { headers.getString(it) } }.orEmpty()

    companion object {
        const val TOOL_SKILL = "tool"
    }
}

/**
 * Tool skills as tools: the skill's name is the tool's, its description the tool's, and its content a
 * template whose `{{name}}` placeholders are the tool's string parameters; a call returns the template
 * filled with the call's arguments.
 */
class SkillToolSourceProvider @Inject constructor(private val resources: ConfigActiveResources) : ToolSourceProviderPort {
    override val kind = ToolSourceKind.Skill

    override suspend fun descriptors(context: ToolSourceRequestContext): List<ToolDescriptor> =
        resources.skills(context.configProfileId).filter { it.tool }.map { (skill) ->
            val names = placeholders(skill.content)
            val schema = mapOf("type" to "object", "properties" to names.associateWith { mapOf("type" to "string") }, "required" to names)
            ToolDescriptor(skill.name, skill.description, schema, kind, skill.skillId)
        }

    fun invoke(template: String, arguments: Map<String, Any?>): String =
        PLACEHOLDER.replace(template) { match -> arguments[match.groupValues[1]]?.toString().orEmpty() }

    /** The prompt skills' contents after [systemPrompt], highest priority first. */
    suspend fun withPromptSkills(configId: String, systemPrompt: String): String =
        (listOf(systemPrompt) + resources.skills(configId).filterNot { it.tool }.map { it.skill.content.trim() })
            .filter { it.isNotBlank() }.joinToString("\n\n")

    suspend fun template(configId: String, skillId: String): String? = resources.skills(configId).firstOrNull { it.skill.skillId == skillId }?.skill?.content

    private fun placeholders(template: String): List<String> = PLACEHOLDER.findAll(template).map { it.groupValues[1] }.distinct().toList()

    private companion object {
        val PLACEHOLDER = Regex("""\{\{\s*([A-Za-z0-9_]+)\s*\}\}""")
    }
}

/** The tools of the config's active MCP servers (tools/list); a server that cannot be reached offers none. */
class McpToolSourceProvider @Inject constructor(
    private val resources: ConfigActiveResources,
    private val client: McpStreamableHttpClient,
    private val logger: RuntimeLogger,
) : ToolSourceProviderPort {
    override val kind = ToolSourceKind.Mcp

    override suspend fun descriptors(context: ToolSourceRequestContext): List<ToolDescriptor> =
        resources.mcpServers(context.configProfileId).flatMap { server ->
            try {
                client.listTools(server).map { ToolDescriptor(it.name, it.description, it.inputSchema, kind, server.serverId) }
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                logger.append("MCP server ${server.url} offers no tools: ${error.message ?: error.javaClass.simpleName}")
                emptyList()
            }
        }

    /** Calls the tool on the server that offered it (the descriptor's owner) with tools/call. */
    suspend fun invoke(configId: String, descriptor: ToolDescriptor, arguments: Map<String, Any?>): String {
        val server = resources.mcpServers(configId).firstOrNull { it.serverId == descriptor.ownerId } ?: throw McpException("MCP server ${descriptor.ownerId} is no longer active")
        return client.callTool(server, descriptor.name, arguments)
    }
}

/**
 * What the resources active in a config add to an LLM turn: the prompt skills in the system prompt, and
 * the tool skills' and MCP servers' tools, which a call then reaches by name.
 */
@Singleton
class ConfigResourceTools @Inject constructor(
    private val skills: SkillToolSourceProvider,
    private val mcp: McpToolSourceProvider,
) {
    private val offered = ConcurrentHashMap<String, List<ToolDescriptor>>()

    suspend fun withPromptSkills(configId: String, systemPrompt: String): String = skills.withPromptSkills(configId, systemPrompt)

    suspend fun descriptors(configId: String): List<ToolDescriptor> {
        val context = ToolSourceRequestContext(requestId = "", configProfileId = configId)
        return (skills.descriptors(context) + mcp.descriptors(context)).also { offered[configId] = it }
    }

    /** Runs the call when it names a tool last offered for [configId]; null when it names none of them. */
    suspend fun execute(configId: String, args: PluginToolArgs): PluginToolResult? {
        val descriptor = offered[configId]?.firstOrNull { it.name == args.toolId } ?: return null
        return try {
            val text = when (descriptor.sourceKind) {
                ToolSourceKind.Skill -> skills.invoke(skills.template(configId, descriptor.ownerId).orEmpty(), args.payload)
                else -> mcp.invoke(configId, descriptor, args.payload)
            }
            PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.SUCCESS, text = text)
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.ERROR, "resource_tool_failed", error.message.orEmpty())
        }
    }
}
