/*
 * Holds the stored shape of a scheduled task and of one of its runs, plus the string constants for
 * job type, platform and status. The timezone default is read from the device each time a CronJob
 * is built without one. The task's instruction is stored as JSON: payloadOf writes it and the
 * instruction getter reads it back.
 */
package com.elverel.android.feature.cron.domain

import org.json.JSONObject

/** One scheduled task; the instruction the LLM runs travels in payloadJson. */
data class CronJob(
    val jobId: String,
    val name: String,
    val description: String = "",
    val jobType: String = JobTypeLlmTask,
    val cronExpression: String,
    val timezone: String = java.util.TimeZone.getDefault().id,
    val payloadJson: String = "{}",
    val enabled: Boolean = true,
    val runOnce: Boolean = false,
    val platform: String = PlatformApp,
    val conversationId: String = "",
    val botId: String = "",
    val configProfileId: String = "",
    val personaId: String = "",
    val providerId: String = "",
    val origin: String = "ui",
    val status: String = StatusScheduled,
    val lastRunAt: Long = 0L,
    val nextRunTime: Long = 0L,
    val lastError: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
) {
    /**
     * A payload that is not valid JSON is caught and read as "", and a missing key also gives "".
     * Either way the description is used instead. For example, payloadJson "{}" with description
     * "Water plants" gives "Water plants".
     */
    val instruction: String
        get() = runCatching { JSONObject(payloadJson).optString("instruction") }.getOrDefault("").ifBlank { description }

    /**
     * Status is stored as plain text. A run record's status is either "succeeded", written as a
     * literal by the run coordinator, or StatusFailed.
     */
    companion object {
        const val JobTypeLlmTask = "llm_task"
        const val PlatformApp = "app"
        const val PlatformQq = "qq"
        const val StatusScheduled = "scheduled"
        const val StatusPaused = "paused"
        const val StatusCompleted = "completed"
        const val StatusFailed = "failed"

        /**
         * Builds {"instruction": ...}, the only key the instruction getter reads.
         */
        fun payloadOf(instruction: String): String = JSONObject().put("instruction", instruction).toString()
    }
}

/** One run of a job. */
data class CronJobExecutionRecord(
    val executionId: String,
    val jobId: String,
    val status: String,
    val startedAt: Long,
    val completedAt: Long,
    val durationMs: Long,
    val attempt: Int,
    val trigger: String,
    val errorCode: String,
    val errorMessage: String,
    val deliverySummary: String,
)
