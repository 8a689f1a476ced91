/*
 * Immutable snapshot of registered LLM hooks: a total, per-stage counts and handler identifiers.
 */
package com.elverel.android.model.plugin

import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage

data class PluginV2RegisteredLlmHooksProjection(
    val totalCount: Int,
    val byStage: Map<PluginV2InternalStage, Int>,
    val handlerIds: List<String>,
)
