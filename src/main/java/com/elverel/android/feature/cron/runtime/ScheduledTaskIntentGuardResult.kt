/*
 * Represents a scheduled-task creation intent check as either a created job or a failure, each
 * with reply text.
 */
package com.elverel.android.feature.cron.runtime

/**
 * 定时任务创建意图守卫结果。
 */
sealed interface ScheduledTaskIntentGuardResult {
    data class Created(
        val jobId: String,
        val replyText: String
    ) : ScheduledTaskIntentGuardResult

    /**
     * Failure carries a code alongside its reply text.
     */
    data class Failed(
        val code: String,
        val replyText: String
    ) : ScheduledTaskIntentGuardResult
}
