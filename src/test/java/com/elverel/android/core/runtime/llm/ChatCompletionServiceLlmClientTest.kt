/*
 * Exercises ChatCompletionServiceLlmClient against a local OpenAI-compatible server from
 * OpenAiCompatibleStub, started for each test and stopped after it. Each case compares a plain
 * send with the streamed events, which must assemble the same result: text in several deltas, tool
 * calls in name and argument fragments, and a final Completed event. It also checks how a tool
 * round is serialized to the server, how an image is captioned by a vision provider picked through
 * the config, and how a refused call fails in each mode.
 */
package com.elverel.android.core.runtime.llm

import java.io.IOException

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import stubs.OpenAiCompatibleStub

class ChatCompletionServiceLlmClientTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server on a fresh port.
     */
    private val server = OpenAiCompatibleStub.start()
    private val provider = LlmProviderProfile("p1", "Stub", "http://127.0.0.1:${server.address.port}/", "stub-model", "sk-test")
    private val client: LlmClientPort = ChatCompletionServiceLlmClient()
    private val searchTool = LlmToolDefinition("web_search", "Search the web", """{"type":"object","properties":{"query":{"type":"string"}}}""")

    @After
    fun stop() = server.stop(0)

    /**
     * Builds a request with one user message and the "Be brief." text, optionally replacing the
     * API key so a test can send an empty one.
     */
    private fun request(text: String, tools: List<LlmToolDefinition> = emptyList(), key: String = provider.apiKey) =
        LlmInvocationRequest(provider.copy(apiKey = key), listOf(LlmMessage("user", text)), "Be brief.", tools = tools)

    @Test
    fun plainAndStreamedCompletionsCarryTheReply() = runBlocking {
        val plain = client.sendWithTools(request("hello there"))
        // The count of 2 messages, against 1 in the image test where no such text is passed, shows
        // the "Be brief." text is sent as a message of its own.
        assertEquals(LlmInvocationResult("You said: hello there (2 messages, model stub-model)", emptyList(), "stop"), plain)

        val events = client.streamWithTools(request("hello there")).toList()
        val deltas = events.filterIsInstance<LlmStreamEvent.TextDelta>()
        // More than one delta proves the reply really arrives in pieces; joined, they must equal
        // the plain content.
        assertTrue(deltas.size > 1)
        assertEquals(plain, (events.last() as LlmStreamEvent.Completed).result)
        assertEquals(plain.content, deltas.joinToString("") { it.text })
    }

    @Test
    fun offeredToolIsCalledWholeAndStreamedInFragments() = runBlocking {
        val expected = LlmToolCall("call_web_search", "web_search", """{"query":"please web_search kotlin"}""")
        val plain = client.sendWithTools(request("please web_search kotlin", listOf(searchTool)))
        assertEquals(LlmInvocationResult("", listOf(expected), "tool_calls"), plain)

        val events = client.streamWithTools(request("please web_search kotlin", listOf(searchTool))).toList()
        val fragments = events.filterIsInstance<LlmStreamEvent.ToolCallDelta>()
        // Only the first fragment carries the tool name; the later ones have null.
        assertEquals(listOf("web_search", null), fragments.map { it.name })
        assertEquals(expected.arguments, fragments.joinToString("") { it.argumentsFragment })
        assertEquals(plain, (events.last() as LlmStreamEvent.Completed).result)

        // The next round sends the call back with its result, as the API has them (the provider refuses a tool message without its call).
        val round = listOf(LlmMessage("user", "please web_search kotlin"), LlmMessage("assistant", "", toolCalls = plain.toolCalls), LlmMessage("tool", "3 results", toolCallId = expected.id))
        assertEquals("Tool result: 3 results", client.sendWithTools(request("").copy(messages = round, tools = listOf(searchTool))).content)
        // lastChatRequest holds the JSON body of the most recent request the server received.
        val sent = OpenAiCompatibleStub.lastChatRequest!!.getJSONArray("messages")
        val call = sent.getJSONObject(2).getJSONArray("tool_calls").getJSONObject(0)
        // Index 0 is the instruction, so index 2 is the assistant message. Its tool_calls entry
        // must have the API's shape with type "function", and the tool message at index 3 must
        // point back to it through tool_call_id.
        assertEquals(
            listOf(expected.id, "function", expected.name, expected.arguments, expected.id),
            listOf(call.getString("id"), call.getString("type"), call.getJSONObject("function").getString("name"), call.getJSONObject("function").getString("arguments"), sent.getJSONObject(3).getString("tool_call_id")),
        )
    }

    @Test
    fun imageBecomesCaptionTextWhenTheConfigAsksForIt() = runBlocking {
        val vision = provider.copy(id = "v1", model = "vision-model")
        val message = LlmMessage("user", "look", listOf(LlmAttachment("image/png", base64Data = "iVBORw0KGgo=")))
        // The config names "v1" from availableProviders. The image goes first to vision-model with
        // a captioning prompt, and the reply replaces the image in the text sent to stub-model.
        val result = client.sendWithTools(
            LlmInvocationRequest(provider, listOf(message), config = LlmRuntimeConfig("c1", true, "v1"), availableProviders = listOf(vision)),
        )
        // The caption is the server's echo of the vision request: one message with one image, sent
        // to vision-model.
        val caption = "You said: Describe this image in one or two sentences. (1 messages, model vision-model, 1 image(s))"
        // The chat request carries "look", a newline and the bracketed caption, and no image, so
        // it reports 1 message and no image count.
        assertEquals("You said: look\n[Image: $caption] (1 messages, model stub-model)", result.content)
    }

    @Test
    fun refusedCallThrowsWholeAndEndsTheStreamWithFailed() = runBlocking {
        // With an empty key, a plain send throws an IOException whose message carries the HTTP 401
        // status.
        val failure = runCatching { client.sendWithTools(request("hi", key = "")) }.exceptionOrNull()
        assertTrue(failure is IOException && failure.message!!.contains("HTTP 401"))
        // A stream does not throw. It emits exactly one Failed event, whose message differs from
        // the plain path's.
        val event = client.streamWithTools(request("hi", key = "")).toList().single()
        assertTrue((event as LlmStreamEvent.Failed).throwable.message!!.contains("missing api key"))
    }
}
