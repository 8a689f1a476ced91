/*
 * Decides whether a transition event should run its rule, runs it and leaves a trace. process
 * returns rule_not_found, ignored or throttled before any action runs. Otherwise it resolves the
 * config, calls the action executor, stores an execution record and stamps the rule with the start
 * time. The returned status string is what the worker logs.
 */
package com.elverel.android.feature.geofence.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.runtime.GeofenceActionExecutorPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEvent
import java.util.UUID
import javax.inject.Inject

/**
 * Runs a rule's action for a transition it listens to, at most once per minimum interval, and
 * writes the run's record; returns what happened.
 */
class GeofenceTransitionProcessor @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val actionExecutor: GeofenceActionExecutorPort,
    private val runtimeLogger: RuntimeLogger,
) {
    suspend fun process(event: GeofenceTransitionEvent): String {
        val rule = repository.getRule(event.ruleId) ?: return "rule_not_found"
        if (!rule.enabled || !rule.triggers(event.transition)) return "ignored"
        val startedAt = System.currentTimeMillis()
        // A lastTriggeredAt of 0 means the rule never ran. Example: last run at 1,000,000 ms with
        // a 600,000 ms interval; a transition at 1,500,000 is throttled, while one at 1,600,000
        // runs.
        if (rule.lastTriggeredAt > 0 && startedAt - rule.lastTriggeredAt < rule.minimumTriggerIntervalMillis) return "throttled"
        // A rule that names no config runs with the config that binds it.
        val configId = rule.targetConfigProfileId.ifBlank { repository.boundConfigId(rule.ruleId).orEmpty() }
        // Only the copy passed to the executor carries the bound config; the rule saved below
        // keeps its own targetConfigProfileId.
        val result = actionExecutor.execute(rule.copy(targetConfigProfileId = configId), event)
        val status = if (result.success) "succeeded" else "failed"
        repository.recordExecution(
            GeofenceExecutionRecord(
                UUID.randomUUID().toString(), rule.ruleId, event.regionId, configId, event.transition.name,
                startedAt, System.currentTimeMillis(), status, result.errorCode, result.errorMessage, result.deliverySummary,
            ),
        )
        // lastTriggeredAt is set whether the action succeeded or failed, so a failed run also
        // starts the throttling interval.
        repository.saveRule(rule.copy(lastTriggeredAt = startedAt, lastError = result.errorMessage))
        runtimeLogger.append("Geofence ${rule.ruleId} ${event.transition}: $status")
        return status
    }
}
