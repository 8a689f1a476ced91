package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import kotlin.jvm.internal.Ref

// Re-sanitizes the tool args after a hook ran and writes the frozen copy back into the payload.
internal class FreezeToolArgsAction(
    private val frozenArgs: Ref.ObjectRef<PluginToolArgs>,
    private val coordinator: PluginV2ToolLoopCoordinator,
    private val usingPayload: PluginV2UsingLlmToolPayload,
) : suspend (PluginV2LlmHookCandidate) -> Unit {
    override suspend fun invoke(candidate: PluginV2LlmHookCandidate) {
        // The ref keeps the last frozen args across calls, so each hook's edit is checked against
        // the previous frozen value.
        frozenArgs.element = coordinator.sanitizeAndFreezeToolArgs(
            originalArgs = frozenArgs.element,
            candidateArgs = usingPayload.args,
        )
        // Writing back makes later payload readers see the sanitized args, not the hook's raw
        // edit.
        usingPayload.replaceArgs(frozenArgs.element)
    }
}
