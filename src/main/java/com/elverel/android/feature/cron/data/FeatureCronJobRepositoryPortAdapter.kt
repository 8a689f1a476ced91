/*
 * Converts cron jobs and their run records between the domain classes and the Room entities, and
 * passes each port call to one of two DAOs taken from the database. Every conversion is
 * positional, so the entity and domain constructors must keep their parameters in the same order.
 * deleteJob is the only call that touches both DAOs.
 */
package com.elverel.android.feature.cron.data

import com.elverel.android.data.db.CronJobEntity
import com.elverel.android.data.db.CronJobExecutionRecordEntity
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronJobExecutionRecord
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort
import javax.inject.Inject

/** cron_jobs and their run records through CronJobDao and CronJobExecutionRecordDao. */
class FeatureCronJobRepositoryPortAdapter @Inject constructor(database: ElveRelDatabase) : CronJobRepositoryPort {
    /**
     * Both DAOs are fetched once, when the adapter is built, and reused for every call.
     */
    private val dao = database.cronJobDao()
    private val recordDao = database.cronJobExecutionRecordDao()

    override suspend fun listJobs(): List<CronJob> = dao.listAll().map { it.toDomain() }

    override suspend fun getJob(jobId: String): CronJob? = dao.getById(jobId)?.toDomain()

    override suspend fun upsertJob(job: CronJob) = dao.upsert(job.toEntity())

    /**
     * Run records go first and the job row second, which gives the port's promise of deleting a
     * job together with its history.
     */
    override suspend fun deleteJob(jobId: String) {
        recordDao.deleteForJob(jobId)
        dao.deleteById(jobId)
    }

    /**
     * Fields are passed by position, so two swapped fields of the same type, such as startedAt and
     * completedAt (both Long), would still compile and be stored crossed.
     */
    override suspend fun recordExecution(record: CronJobExecutionRecord) = recordDao.upsert(
        with(record) {
            CronJobExecutionRecordEntity(executionId, jobId, status, startedAt, completedAt, durationMs, attempt, trigger, errorCode, errorMessage, deliverySummary)
        },
    )

    /**
     * The limit is passed on unchanged; the DAO query decides which runs count as recent and how
     * they are ordered.
     */
    override suspend fun listRecentRuns(jobId: String, limit: Int): List<CronJobExecutionRecord> =
        recordDao.listRecentForJob(jobId, limit).map {
            with(it) { CronJobExecutionRecord(executionId, jobId, status, startedAt, completedAt, durationMs, attempt, trigger, errorCode, errorMessage, deliverySummary) }
        }
}

/**
 * All 22 fields, from jobId to updatedAt, are listed in the same order as in toEntity below; a
 * field added to one class must go in the same place in both lists.
 */
private fun CronJobEntity.toDomain() = CronJob(
    jobId, name, description, jobType, cronExpression, timezone, payloadJson, enabled, runOnce, platform, conversationId,
    botId, configProfileId, personaId, providerId, origin, status, lastRunAt, nextRunTime, lastError, createdAt, updatedAt,
)

private fun CronJob.toEntity() = CronJobEntity(
    jobId, name, description, jobType, cronExpression, timezone, payloadJson, enabled, runOnce, platform, conversationId,
    botId, configProfileId, personaId, providerId, origin, status, lastRunAt, nextRunTime, lastError, createdAt, updatedAt,
)
