/*
 * Turns the raw registrations a plugin's bootstrap script reports into a per-plugin registry, then
 * joins the command handlers of many such registries into one command table.
 * compilePluginV2Registry splits the raw list by kind and sorts each kind by priority, using a
 * kind-specific comparator to break ties. It also records Error diagnostics for blank or repeated
 * commands, uncompilable regex patterns and repeated tool names, but keeps the offending entries.
 * mergeCommandRegistries then groups the non-blank commands of all registries by their lower-cased
 * path key, orders each group across plugins and reports aliases that collide with another
 * command. Both steps compare commands through toCommandPathKey, so command matching ignores
 * letter case.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.model.plugin.DiagnosticSeverity
import com.elverel.android.model.plugin.PluginV2CompilerDiagnostic

/** Names one callback the bootstrap script keeps in its own table. */
data class PluginV2CallbackToken(val value: String)

data class PluginV2CallbackHandle(val token: PluginV2CallbackToken)

/**
 * Both kind and value are plain strings kept as declared; nothing in this file interprets them.
 */
data class BootstrapFilterDescriptor(val kind: String, val value: String)

data class BootstrapRegistrationMetadata(val values: Map<String, String> = emptyMap())

/**
 * Fields every kind of raw registration shares; compilePluginV2Registry sorts on priority, and
 * mergeCommandRegistries also reads pluginId and sourceOrder.
 */
interface PluginV2RawRegistrationEntry {
    val pluginId: String
    /**
     * May be null; blank-command and invalid-regex diagnostics carry it unchanged as their key.
     */
    val registrationKey: String?
    val callbackToken: PluginV2CallbackToken
    /**
     * Higher values come earlier in every sorted list built in this file.
     */
    val priority: Int
    val declaredFilters: List<BootstrapFilterDescriptor>
    val metadata: BootstrapRegistrationMetadata
    /**
     * In mergeCommandRegistries this breaks ties only after priority and pluginId, ascending.
     */
    val sourceOrder: Int
}

data class MessageHandlerRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
) : PluginV2RawRegistrationEntry

/**
 * The command is split into tokens, and its lower-cased token join is the key for both duplicate
 * detection and merging, so "Help" and "help" are one command. Aliases are only read when buckets
 * are merged.
 */
data class CommandHandlerRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
    val command: String,
    val aliases: List<String> = emptyList(),
) : PluginV2RawRegistrationEntry

/**
 * The pattern is only test-compiled with Kotlin's Regex during compilation; a pattern that fails
 * is reported but still kept in regexHandlers.
 */
data class RegexHandlerRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
    val pattern: String,
) : PluginV2RawRegistrationEntry

data class LlmHookRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
    val stage: PluginV2InternalStage,
) : PluginV2RawRegistrationEntry

/**
 * The event is a plain string; the lifecycle manager dispatches "load" after a successful load and
 * "unload" before removal.
 */
data class LifecycleHandlerRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
    val event: String,
) : PluginV2RawRegistrationEntry

data class AgentRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
    val description: String = "",
) : PluginV2RawRegistrationEntry

/** A tool the plugin offers to the LLM, with the callback that runs it. */
data class PluginV2ToolBinding(val descriptor: PluginToolDescriptor, val callbackToken: PluginV2CallbackToken)

/** One plugin's compiled handlers, each kind in dispatch order (priority high first, then source order). */
data class PluginV2HandlerRegistry(
    val pluginId: String,
    val commandHandlers: List<CommandHandlerRawRegistration> = emptyList(),
    val messageHandlers: List<MessageHandlerRawRegistration> = emptyList(),
    val regexHandlers: List<RegexHandlerRawRegistration> = emptyList(),
    val llmHooks: List<LlmHookRawRegistration> = emptyList(),
    val lifecycleHandlers: List<LifecycleHandlerRawRegistration> = emptyList(),
    val scheduledHandlers: List<ScheduledHandlerRawRegistration> = emptyList(),
    val agents: List<AgentRawRegistration> = emptyList(),
    val tools: List<PluginV2ToolBinding> = emptyList(),
    val diagnostics: List<PluginV2CompilerDiagnostic> = emptyList(),
)

/**
 * Sorts by priority, highest first, and uses the given comparator only for equal priorities;
 * sortedWith is stable, so entries equal under both keep their list order. Example: priorities 5,
 * 10, 5 put the 10 first, then the two 5s in comparator order.
 */
private fun <T : PluginV2RawRegistrationEntry> List<T>.ordered(sourceOrder: Comparator<T>): List<T> =
    sortedWith(compareByDescending<T> { it.priority }.then(sourceOrder))

/** Sorts the raw registrations of one bootstrap run into a registry; bad commands and patterns become Error diagnostics. */
internal fun compilePluginV2Registry(
    pluginId: String,
    raw: List<PluginV2RawRegistrationEntry>,
    tools: List<PluginV2ToolBinding>,
): PluginV2HandlerRegistry {
    // Holds the diagnostics of this one compile; each one is an Error tagged with this pluginId.
    val diagnostics = mutableListOf<PluginV2CompilerDiagnostic>()
    // Appends rather than throws, so one bad registration never stops the rest from being
    // compiled.
    fun error(code: String, message: String, kind: String, key: String?) =
        diagnostics.add(PluginV2CompilerDiagnostic(DiagnosticSeverity.Error, code, message, pluginId, kind, key))
    val commands = raw.filterIsInstance<CommandHandlerRawRegistration>()
    // A command that tokenizes to nothing is reported here, and its empty key keeps it out of the
    // duplicate check below.
    commands.filter { tokenize(it.command).isEmpty() }
        .forEach { error("command_blank", "Command path must not be blank.", "command", it.registrationKey) }
    // Duplicates are counted within this plugin only, and each group of clashing commands yields a
    // single command_duplicate error, however many entries it has. Its key is the lower-cased path
    // key, not a registration key.
    commands.groupBy { toCommandPathKey(tokenize(it.command)) }.filter { it.value.size > 1 && it.key.isNotEmpty() }
        .forEach { error("command_duplicate", "Command '${it.key}' is registered twice.", "command", it.key) }
    val regexes = raw.filterIsInstance<RegexHandlerRawRegistration>()
    // runCatching swallows the compile exception, so only the fact of failure and the raw pattern
    // reach the message.
    regexes.filter { runCatching { Regex(it.pattern) }.isFailure }
        .forEach { error("regex_invalid", "Invalid pattern: ${it.pattern}", "regex", it.registrationKey) }
    // Tool names are compared exactly, letter case included, unlike command keys.
    tools.groupBy { it.descriptor.name }.filter { it.value.size > 1 }
        .forEach { error("tool_duplicate", "Tool '${it.key}' is registered twice.", "tool", it.key) }
    // Error diagnostics remove nothing: every raw entry of a listed kind ends up in its list, and
    // tools are passed through in their given order.
    return PluginV2HandlerRegistry(
        pluginId = pluginId,
        commandHandlers = commands.ordered(CommandHandlerRawRegistrationSourceOrderComparator()),
        messageHandlers = raw.filterIsInstance<MessageHandlerRawRegistration>().ordered(MessageHandlerRawRegistrationSourceOrderComparator()),
        regexHandlers = regexes.ordered(RegexHandlerRawRegistrationSourceOrderComparator()),
        llmHooks = raw.filterIsInstance<LlmHookRawRegistration>().ordered(LlmHookRawRegistrationSourceOrderComparator()),
        lifecycleHandlers = raw.filterIsInstance<LifecycleHandlerRawRegistration>().ordered(LifecycleHandlerRawRegistrationSourceOrderComparator()),
        scheduledHandlers = raw.filterIsInstance<ScheduledHandlerRawRegistration>().ordered(ScheduledHandlerRawRegistrationSourceOrderComparator()),
        agents = raw.filterIsInstance<AgentRawRegistration>().ordered(AgentRawRegistrationSourceOrderComparator()),
        tools = tools,
        diagnostics = diagnostics,
    )
}

/** Every handler registered on one command path, across plugins, in dispatch order. */
data class PluginV2CommandBucket(
    val commandPath: List<String>,
    val commandPathKey: String,
    val aliasPaths: List<List<String>>,
    val handlers: List<CommandHandlerRawRegistration>,
)

/**
 * Buckets follow the order in which groupBy first meets each key across the merged registries.
 */
data class PluginV2CommandRegistry(val commandBuckets: List<PluginV2CommandBucket>)

/**
 * The commandRegistry is null only when there were no registries; diagnostics may hold errors even
 * when it is set.
 */
data class PluginV2CommandRegistryMergeResult(
    val commandRegistry: PluginV2CommandRegistry?,
    val diagnostics: List<PluginV2CompilerDiagnostic>,
)

data class PluginV2CommandResolution(
    val bucket: PluginV2CommandBucket,
    val matchedPathText: String,
    val argsText: String,
    val matchedPath: List<String>,
)

/**
 * Lower-cases each token and joins them with one space, so key equality ignores case but not token
 * boundaries: ["git", "Log"] gives "git log".
 */
fun toCommandPathKey(tokens: List<String>): String = tokens.joinToString(" ") { it.lowercase() }

/**
 * Uses the same join as the key, but keeps each token's case.
 */
fun toCommandPathText(tokens: List<String>): String = tokens.joinToString(" ")

/**
 * Joins the command handlers of all registries into one bucket per path. Each registry's own Error
 * diagnostics carry over; an alias that names another bucket's command is an Error too.
 */
fun mergeCommandRegistries(registries: Collection<PluginV2HandlerRegistry>): PluginV2CommandRegistryMergeResult {
    // Copied into a mutable list so that alias conflicts can be appended to the registries' own
    // diagnostics.
    val diagnostics = registries.flatMap { it.diagnostics }.toMutableList()
    // With no registries, the result has a null registry and an empty diagnostic list.
    if (registries.isEmpty()) return PluginV2CommandRegistryMergeResult(null, diagnostics)
    // Blank commands were already reported by compilePluginV2Registry and are left out of every
    // bucket.
    val handlers = registries.flatMap { it.commandHandlers }.filter { tokenize(it.command).isNotEmpty() }
    // Handlers of different plugins with the same key share one bucket without any error. The
    // bucket's path keeps the casing of the first handler met, and aliases are de-duplicated by
    // key across the whole group. Handlers run by priority, high first, then by pluginId, then by
    // sourceOrder: at equal priority, plugin "a" with order 3 runs before plugin "b" with order 1.
    val buckets = handlers.groupBy { toCommandPathKey(tokenize(it.command)) }.map { (key, group) ->
        PluginV2CommandBucket(
            commandPath = tokenize(group.first().command),
            commandPathKey = key,
            aliasPaths = group.flatMap { it.aliases }.map(::tokenize).filter { it.isNotEmpty() }.distinctBy(::toCommandPathKey),
            handlers = group.sortedWith(compareByDescending<CommandHandlerRawRegistration> { it.priority }.thenBy { it.pluginId }.thenBy { it.sourceOrder }),
        )
    }
    // The set of all primary keys, used to spot aliases that name another command.
    val keys = buckets.map { it.commandPathKey }.toSet()
    // An alias equal to its own bucket's key is allowed. One equal to another bucket's key is an
    // Error attributed to the plugin of the bucket's first handler after sorting.
    buckets.forEach { bucket ->
        bucket.aliasPaths.map(::toCommandPathKey).filter { it in keys && it != bucket.commandPathKey }.forEach { alias ->
            diagnostics.add(
                PluginV2CompilerDiagnostic(
                    DiagnosticSeverity.Error, "command_alias_conflict", "Alias '$alias' of '${bucket.commandPathKey}' is another command.",
                    bucket.handlers.first().pluginId, "command", alias,
                ),
            )
        }
    }
    // The registry is returned whatever the diagnostics hold, so any check for errors is left to
    // the caller.
    return PluginV2CommandRegistryMergeResult(PluginV2CommandRegistry(buckets), diagnostics)
}
