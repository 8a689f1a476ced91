/*
 * Stores and reads cron job execution records in the cron_job_execution_records table through the
 * given RoomDatabase. The constructor builds one insert adapter whose SQL column list and bind
 * positions must stay in step, and upsert passes each entity to it inside a write transaction.
 * Each read or delete method prepares its SQL on the connection that performSuspending supplies,
 * binds arguments by position, maps result columns by name to entity fields, and closes the
 * statement in a finally block. No method depends on another having been called first.
 */
package com.elverel.android.data.db.cron

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elverel.android.data.db.CronJobExecutionRecordEntity
import kotlin.reflect.KClass

/**
 * Implements CronJobExecutionRecordDao, and every method shares the one database handle held in
 * __db.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
class CronJobExecutionRecordDao_Impl(
  __db: RoomDatabase,
) : CronJobExecutionRecordDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call, so the INSERT statement text is created
   * only once.
   */
  private val __insertAdapterOfCronJobExecutionRecordEntity:
      EntityInsertAdapter<CronJobExecutionRecordEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCronJobExecutionRecordEntity = object :
        EntityInsertAdapter<CronJobExecutionRecordEntity>() {
      // INSERT OR REPLACE means a new row that clashes with an existing row on a uniqueness
      // constraint replaces that row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cron_job_execution_records` (`executionId`,`jobId`,`status`,`startedAt`,`completedAt`,`durationMs`,`attempt`,`trigger`,`errorCode`,`errorMessage`,`deliverySummary`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions 1 to 11 follow the column order in createQuery. Adding, removing or
      // reordering a column needs the same change in both places, or values land in the wrong
      // columns.
      protected override fun bind(statement: SQLiteStatement, entity: CronJobExecutionRecordEntity) {
        statement.bindText(1, entity.executionId)
        statement.bindText(2, entity.jobId)
        statement.bindText(3, entity.status)
        statement.bindLong(4, entity.startedAt)
        statement.bindLong(5, entity.completedAt)
        statement.bindLong(6, entity.durationMs)
        // attempt is an Int on the entity but is bound as a SQLite integer through bindLong.
        statement.bindLong(7, entity.attempt.toLong())
        statement.bindText(8, entity.trigger)
        statement.bindText(9, entity.errorCode)
        statement.bindText(10, entity.errorMessage)
        statement.bindText(11, entity.deliverySummary)
      }
    }
  }

  /**
   * The flags passed to performSuspending (not read-only, in a transaction) make this a write. A
   * failure inside the adapter leaves the table unchanged.
   */
  public override suspend fun upsert(entity: CronJobExecutionRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCronJobExecutionRecordEntity.insert(_connection, entity)
  }

  /**
   * Returns at most limit rows for jobId, newest startedAt first. For example, with limit 3 and
   * five stored runs, the three latest runs come back. With limit 0 or no matching rows, the list
   * is empty.
   */
  public override suspend fun listRecentForJob(jobId: String, limit: Int): List<CronJobExecutionRecordEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM cron_job_execution_records
        |        WHERE jobId = ?
        |        ORDER BY startedAt DESC
        |        LIMIT ?
        |        
        """.trimMargin()
    // Runs as a read-only call without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, jobId)
        _argIndex = 2
        // limit is the second placeholder, so its bind index must follow jobId's.
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are looked up once by name before the loop, and a missing column throws
        // here rather than mid-read.
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfAttempt: Int = getColumnIndexOrThrow(_stmt, "attempt")
        val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfDeliverySummary: Int = getColumnIndexOrThrow(_stmt, "deliverySummary")
        val _result: MutableList<CronJobExecutionRecordEntity> = mutableListOf()
        // Each step moves to the next row. The loop ends when no rows remain, so the list keeps
        // the ORDER BY order.
        while (_stmt.step()) {
          val _item: CronJobExecutionRecordEntity
          val _tmpExecutionId: String
          _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          val _tmpJobId: String
          _tmpJobId = _stmt.getText(_columnIndexOfJobId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpCompletedAt: Long
          _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpAttempt: Int
          // toInt keeps only the low 32 bits, so a stored value outside the Int range would come
          // back changed.
          _tmpAttempt = _stmt.getLong(_columnIndexOfAttempt).toInt()
          val _tmpTrigger: String
          _tmpTrigger = _stmt.getText(_columnIndexOfTrigger)
          val _tmpErrorCode: String
          _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpDeliverySummary: String
          _tmpDeliverySummary = _stmt.getText(_columnIndexOfDeliverySummary)
          _item = CronJobExecutionRecordEntity(_tmpExecutionId,_tmpJobId,_tmpStatus,_tmpStartedAt,_tmpCompletedAt,_tmpDurationMs,_tmpAttempt,_tmpTrigger,_tmpErrorCode,_tmpErrorMessage,_tmpDeliverySummary)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, lookup or reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query as listRecentForJob with the limit fixed at 1. It returns the run with the
   * greatest startedAt, or null when jobId has no runs.
   */
  public override suspend fun latestForJob(jobId: String): CronJobExecutionRecordEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM cron_job_execution_records
        |        WHERE jobId = ?
        |        ORDER BY startedAt DESC
        |        LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, jobId)
        val _columnIndexOfExecutionId: Int = getColumnIndexOrThrow(_stmt, "executionId")
        val _columnIndexOfJobId: Int = getColumnIndexOrThrow(_stmt, "jobId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfAttempt: Int = getColumnIndexOrThrow(_stmt, "attempt")
        val _columnIndexOfTrigger: Int = getColumnIndexOrThrow(_stmt, "trigger")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfDeliverySummary: Int = getColumnIndexOrThrow(_stmt, "deliverySummary")
        val _result: CronJobExecutionRecordEntity?
        if (_stmt.step()) {
          val _tmpExecutionId: String
          _tmpExecutionId = _stmt.getText(_columnIndexOfExecutionId)
          val _tmpJobId: String
          _tmpJobId = _stmt.getText(_columnIndexOfJobId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpStartedAt: Long
          _tmpStartedAt = _stmt.getLong(_columnIndexOfStartedAt)
          val _tmpCompletedAt: Long
          _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpAttempt: Int
          _tmpAttempt = _stmt.getLong(_columnIndexOfAttempt).toInt()
          val _tmpTrigger: String
          _tmpTrigger = _stmt.getText(_columnIndexOfTrigger)
          val _tmpErrorCode: String
          _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpDeliverySummary: String
          _tmpDeliverySummary = _stmt.getText(_columnIndexOfDeliverySummary)
          _result = CronJobExecutionRecordEntity(_tmpExecutionId,_tmpJobId,_tmpStatus,_tmpStartedAt,_tmpCompletedAt,_tmpDurationMs,_tmpAttempt,_tmpTrigger,_tmpErrorCode,_tmpErrorMessage,_tmpDeliverySummary)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the runs of every job together, not per job.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM cron_job_execution_records"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns one row even for an empty table, where it gives 0. The else branch only
        // covers a step that yields no row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every run stored for jobId. When nothing matches, the statement succeeds and the table
   * is unchanged.
   */
  public override suspend fun deleteForJob(jobId: String): Unit {
    val _sql: String = "DELETE FROM cron_job_execution_records WHERE jobId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, jobId)
        // One step runs the DELETE. No affected-row count is read, so the caller cannot tell how
        // many rows were removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is bound and read directly as text or integer,
     * with no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
