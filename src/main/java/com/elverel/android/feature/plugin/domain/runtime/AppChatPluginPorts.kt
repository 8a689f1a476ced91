package com.elverel.android.feature.plugin.domain.runtime

// The plugin runtime's ports as the app chat holds them. The v2 plugin runtime implements them and
// gives them their members; the chat only hands them on.

/** The plugin runtime the app chat dispatches its hooks and commands to. */
interface AppChatPluginRuntime : AppChatLlmPipelineRuntime

/** Runs an LLM turn with plugin tools (tool-call rounds) for the runtimes that offer tools. */
interface RuntimeLlmOrchestratorPort

/** The host capabilities (messages, LLM, network) a plugin may call. */
interface PluginHostCapabilityGateway

/** Builds the host capability gateway of one conversation's runtime. */
interface PluginHostCapabilityGatewayFactory

/** Hands a chat message to the v2 plugins' message handlers. */
interface PluginV2MessageDispatchPort
