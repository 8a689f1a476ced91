package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import kotlin.jvm.internal.Ref

// Re-sanitizes the tool result after a hook ran and writes the frozen copy back into the payload.
internal class FreezeToolResultAction(
    private val frozenResult: Ref.ObjectRef<PluginToolResult>,
    private val coordinator: PluginV2ToolLoopCoordinator,
    private val respondPayload: PluginV2LlmToolRespondPayload,
) : suspend (PluginV2LlmHookCandidate) -> Unit {
    override suspend fun invoke(candidate: PluginV2LlmHookCandidate) {
        // The ref keeps the last frozen result across calls, so each hook's edit is checked
        // against the previous frozen value.
        frozenResult.element = coordinator.sanitizeAndFreezeToolResult(
            originalResult = frozenResult.element,
            candidateResult = respondPayload.result,
        )
        // Writing back makes later payload readers see the sanitized result rather than the hook's
        // raw edit.
        respondPayload.replaceResult(frozenResult.element)
    }
}
