package com.elverel.android.feature.cron.domain

interface CronJobRepositoryPort {
    suspend fun listJobs(): List<CronJob>

    suspend fun getJob(jobId: String): CronJob?

    suspend fun upsertJob(job: CronJob)

    /** Deletes the job with its run history. */
    suspend fun deleteJob(jobId: String)

    suspend fun recordExecution(record: CronJobExecutionRecord)

    suspend fun listRecentRuns(jobId: String, limit: Int): List<CronJobExecutionRecord>
}

/** Puts a job's next run on the system scheduler; schedule returns the fire time it chose. */
interface CronSchedulerPort {
    fun schedule(job: CronJob): Long

    fun cancel(jobId: String)
}

/** What a chat or a tool asks for when it creates a future task. */
data class FutureTaskRequest(
    val name: String,
    val instruction: String,
    val cronExpression: String,
    val runOnce: Boolean,
    val platform: String = CronJob.PlatformApp,
    val conversationId: String = "",
    val botId: String = "",
    val configProfileId: String = "",
    val personaId: String = "",
    val providerId: String = "",
    val origin: String = "ui",
    val timezone: String = java.util.TimeZone.getDefault().id,
)

/** Creates and lists the future tasks the chat, the tools and the settings screen work with. */
interface ActiveCapabilityTaskPort {
    suspend fun createFutureTask(request: FutureTaskRequest): CronJob

    suspend fun listFutureTasks(): List<CronJob>
}

/** The texts the reminder guard and its fallback answer with. */
interface ActiveCapabilityPromptStrings {
    fun defaultTaskName(): String

    fun guardCreatedReply(taskName: String, runAt: String): String

    fun guardFailedReply(reason: String): String

    fun guardPastScheduleReply(): String

    fun reminderNotePrefix(): String

}
