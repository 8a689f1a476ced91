/*
 * Provides the host's own tools and actions for LLM turns and plugins. HostActions performs three
 * side effects: sending a chat message through the send port, posting an Android notification and
 * opening a view intent inside this app. It also wraps them as gateway handlers for plugin host
 * actions. HostBuiltinToolHandlersFactory builds, per RuntimeToolScope, a map of five tools bound
 * to that scope's conversation and platform. HostToolRegistry picks which host and future-task
 * tools a turn is offered via registerHostBuiltinTools, and builds an executor that tries host
 * handlers, then future-task bindings, then a fallback.
 */
package com.elverel.android.feature.plugin.runtime

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.elverel.android.R
import com.elverel.android.core.runtime.search.local.EngineSearchRequest
import com.elverel.android.core.runtime.search.local.engine.SogouEngineAdapter
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.persona.domain.model.PersonaToolEnablementSnapshot
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind
import com.elverel.android.feature.plugin.domain.runtime.RuntimeToolScope
import com.elverel.android.feature.plugin.runtime.toolsource.FutureToolSourceContext
import com.elverel.android.feature.plugin.runtime.toolsource.FutureToolSourceProvider
import com.elverel.android.feature.plugin.runtime.toolsource.ToolSourceInvokeRequest
import com.elverel.android.feature.plugin.runtime.toolsource.ToolSourceRegistryIngestContext
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.HostActionRequest
import com.elverel.android.model.plugin.PluginExecutionResult
import com.elverel.android.model.plugin.PluginHostAction
import com.elverel.android.model.plugin.TextResult
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/** The owner id of the host's own tools. */
const val HOST_TOOL_OWNER = "host"

/** The host actions that tools and plugins share: a message on the conversation's platform, an Android notification, a page opened by its address. */
class HostActions @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sendPort: PluginV2MessageSendPort,
) {
    /**
     * Returns the message id from the send port; no attachments are passed.
     */
    suspend fun sendMessage(conversationId: String, text: String, platform: String): String = sendPort.send(conversationId, text, platform, emptyList()).messageId

    fun sendNotification(title: String, text: String): String {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating the channel on every call is harmless on Android: an existing channel with this
        // id is kept, and only its name may be updated.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.host_tool_send_notification_title), NotificationManager.IMPORTANCE_DEFAULT))
        // The current time modulo Int.MAX_VALUE fits in an Int and usually differs per call. Two
        // notifications posted in the same millisecond share an id, and the later one replaces the
        // earlier.
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        manager.notify(
            id,
            NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title.ifBlank { context.getString(R.string.app_name) }).setContentText(text).setAutoCancel(true).build(),
        )
        // The result text names the posted id, for example notification:12345.
        return "notification:$id"
    }

    fun openHostPage(url: String): String {
        // setPackage keeps the view intent inside this app. FLAG_ACTIVITY_NEW_TASK is required
        // because the application context is not an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Echoes the URL as the result text.
        return url
    }

    /** The gateway's handlers for a plugin's host actions; the payload names the target ("conversationId", "platform", "text", "url"). */
    fun gatewayHandlers(): Map<PluginHostAction, suspend (HostActionRequest) -> PluginExecutionResult> = mapOf(
        PluginHostAction.SendMessage to { request ->
            guarded { sendMessage(request.payload["conversationId"].orEmpty(), request.payload["text"] ?: request.title, request.payload["platform"].orEmpty()) }
        },
        PluginHostAction.SendNotification to { request -> guarded { sendNotification(request.title, request.payload["text"].orEmpty()) } },
        PluginHostAction.OpenHostPage to { request -> guarded { openHostPage(request.payload["url"].orEmpty()) } },
    )

    /**
     * A block's text becomes a TextResult. Any exception becomes an ErrorResult with code
     * host_action_failed, carrying its message or else the exception's class name.
     */
    private suspend fun guarded(block: suspend () -> String): PluginExecutionResult = try {
        TextResult(block())
    } catch (error: Exception) {
        // Cancellation is rethrown so a cancelled coroutine stays cancelled instead of being
        // reported as a failed action.
        if (error is CancellationException) throw error
        ErrorResult(error.message ?: error.javaClass.simpleName, "host_action_failed")
    }

    private companion object {
        /**
         * One channel id is shared by all host tool notifications.
         */
        const val CHANNEL_ID = "host_tools"
    }
}

/** The host's builtin tools for one LLM turn, each answering through the scope's conversation. */
class HostBuiltinToolHandlersFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val actions: HostActions,
    private val searchAdapter: Provider<SogouEngineAdapter>,
    private val compressApi: PluginV2ContextCompressApi,
    private val providers: ProviderRepositoryPort,
) {
    /**
     * Builds a new map on every call, so send_message and compress_context act on this scope's
     * conversation. Each tool's schema marks only its first parameter as required, for example
     * query for web_search and text for send_notification.
     */
    fun create(scope: RuntimeToolScope): PluginExecutionHostToolHandlers = PluginExecutionHostToolHandlers(
        mapOf(
            // The topic ("weather", "news", else general) picks the guidance the results come with.
            tool(WEB_SEARCH, R.string.host_tool_web_search_description, "query", "topic") { args ->
                val guidance = when (args.text("topic")) {
                    "weather" -> R.string.web_search_prompt_weather_guidance
                    "news" -> R.string.web_search_prompt_news_guidance
                    else -> R.string.web_search_prompt_realtime_guidance
                }
                // At most five results are requested, and a new adapter is fetched from the
                // Provider on each call. The output is the guidance line followed by numbered
                // title, URL and snippet entries; two hits give entries 1. and 2.
                val found = searchAdapter.get().search(EngineSearchRequest(args.text("query"), maxResults = 5)).results
                context.getString(guidance) + "\n" +
                    found.mapIndexed { index, item -> "${index + 1}. ${item.title}\n${item.url}\n${item.snippet}" }.joinToString("\n")
            },
            tool("send_message", R.string.host_tool_send_message_description, "text") { args ->
                actions.sendMessage(scope.conversationId, args.text("text"), scope.platform)
            },
            tool("send_notification", R.string.host_tool_send_notification_description, "text", "title") { args ->
                actions.sendNotification(args.text("title"), args.text("text"))
            },
            tool("open_host_page", R.string.host_tool_open_host_page_description, "url") { args -> actions.openHostPage(args.text("url")) },
            tool("compress_context", R.string.host_tool_compress_context_description) {
                // Calls the compress API as the host owner, with only the conversation.read
                // permission and the current provider profiles, for the scope's conversation.
                val result = compressApi.compress(
                    PluginV2HostApiRequestContext(HOST_TOOL_OWNER, "", it.requestId, emptySet(), setOf("conversation.read"), providers.snapshotProfiles()),
                    PluginV2ContextCompressRequest(scope.conversationId),
                )
                // A failed compression throws here, and the tool wrapper turns that into a
                // host_tool_failed ERROR result. On success, the text is the summary entry of a
                // map value, or empty if there is none.
                if (!result.ok) error("${result.errorCode}: ${result.errorMessage}")
                (result.value as? Map<*, *>)?.get("summary")?.toString().orEmpty()
            },
        ),
    )

    /**
     * Missing keys and null values read as an empty string; non-string values are converted with
     * toString.
     */
    private fun PluginToolArgs.text(key: String): String = payload[key]?.toString().orEmpty()

    /** A tool with string parameters; its handler's answer is the result text, a failure its error. */
    private fun tool(name: String, description: Int, vararg parameters: String, run: suspend (PluginToolArgs) -> String) =
        PluginToolDescriptor(
            HOST_TOOL_OWNER, name, context.getString(description),
            mapOf("type" to "object", "properties" to parameters.associateWith { mapOf("type" to "string") }, "required" to parameters.take(1)),
        ) to { args: PluginToolArgs ->
            try {
                // runBlocking bridges the suspend handler into the synchronous handler type,
                // blocking the calling thread until the tool finishes.
                PluginToolResult(args.toolCallId, args.requestId, name, PluginToolResultStatus.SUCCESS, text = runBlocking { run(args) })
            } catch (error: Exception) {
                // Any exception, including one raised by error() in a handler, becomes an ERROR
                // result with code host_tool_failed and the exception's message, or else its class
                // name.
                PluginToolResult(args.toolCallId, args.requestId, name, PluginToolResultStatus.ERROR, "host_tool_failed", error.message ?: error.javaClass.simpleName)
            }
        }

    companion object {
        /**
         * HostToolRegistry uses this name to gate web search on the scope's switch.
         */
        const val WEB_SEARCH = "web_search"
    }
}

/**
 * The host's tools an LLM turn is offered beside the plugins' (registerHostBuiltinTools): the
 * builtins the persona enables, web search only with the config's web search on, the future-task
 * tools only with proactive capabilities on; their calls run here, the rest through [fallback].
 */
class HostToolRegistry @Inject constructor(
    private val operations: PluginExecutionHostOperations,
    private val handlersFactory: HostBuiltinToolHandlersFactory,
    private val futureSource: Provider<FutureToolSourceProvider>,
    private val personas: PersonaRepositoryPort,
    private val store: PluginV2ActiveRuntimeStore,
) {
    /**
     * Future-task bindings are listed for the scope first. The persona is the profile whose id
     * matches personaId; when no profile matches, every builtin passes the persona filter.
     */
    suspend fun descriptors(scope: RuntimeToolScope): List<PluginToolDescriptor> {
        val future = futureSource.get().listBindings(ToolSourceRegistryIngestContext(scope.futureContext())).map { it.descriptor }
        val persona = personas.snapshotProfiles().firstOrNull { it.id == scope.personaId }
        // The gateway admits web_search only when webSearchEnabled is true. Future-task tools
        // count only when proactive is on and the turn is not a scheduled task, so a scheduled run
        // with proactive on gets none. Only hostToolDescriptors is read back from the returned
        // snapshot.
        return operations.registerHostBuiltinTools(
            store.snapshot(), handlersFactory.create(scope), persona?.let { PersonaToolEnablementSnapshot(it.id, it.enabledTools.toSet()) },
            { scope.webSearchEnabled || it.name != HostBuiltinToolHandlersFactory.WEB_SEARCH }, future,
            if (scope.proactiveEnabled && !scope.scheduledTask) setOf(PluginToolSourceKind.FutureTask) else emptySet(),
        ).hostToolDescriptors
    }

    /**
     * Handlers are created once for this executor and bound to its scope.
     */
    fun executor(scope: RuntimeToolScope, fallback: PluginV2ToolExecutor): PluginV2ToolExecutor = object : PluginV2ToolExecutor {
        private val handlers = handlersFactory.create(scope)

        override suspend fun execute(args: PluginToolArgs): PluginToolResult {
            // Host builtins are matched by name before future-task tools, so a future tool sharing
            // a builtin's name is not reached here.
            if (handlers.tools.keys.any { it.name == args.toolId }) return operations.executeHostBuiltinTool(args, handlers)
            val source = futureSource.get()
            // Bindings are listed again on every call, so the current future-task set decides the
            // match; an unmatched name goes to fallback.
            val binding = source.listBindings(ToolSourceRegistryIngestContext(scope.futureContext())).firstOrNull { it.descriptor.name == args.toolId }
                ?: return fallback.execute(args)
            // The future source receives the binding's identity, the original args and the same
            // context that listing used.
            return source.invoke(ToolSourceInvokeRequest(binding.identity, args, scope.futureContext())).result
        }
    }

    /**
     * Maps the scope into the future-tool context for both listing and invoking, so both see the
     * same conversation, platform, bot, config, persona and switches.
     */
    private fun RuntimeToolScope.futureContext() = FutureToolSourceContext(
        "", conversationId, platform, botId, configProfileId, personaId, proactiveEnabled, scheduledTask,
    )
}
