package com.elverel.android.data.db.cron

import androidx.room.Dao

/**
 * Reads and writes cron_jobs. Its queries come with the repositories that run them.
 */
@Dao
interface CronJobDao
