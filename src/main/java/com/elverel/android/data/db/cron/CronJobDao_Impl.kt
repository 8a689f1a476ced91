/*
 * Implements CronJobDao against a RoomDatabase by preparing SQLite statements directly. Reads go
 * through performSuspending as read-only work with no transaction, and writes run inside a
 * transaction. Each statement is closed in a finally block, so a failing step or row read still
 * releases it. Rows become CronJobEntity values through __readCronJobEntity. Writes go through one
 * insert adapter, and its INSERT OR REPLACE statement is what gives upsert its replace-on-conflict
 * behaviour.
 */
package com.elverel.android.data.db.cron

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.elverel.android.data.db.CronJobEntity
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class CronJobDao_Impl(
  __db: RoomDatabase,
) : CronJobDao {
  /**
   * The database whose connections every method borrows through performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused on every upsert call.
   */
  private val __insertAdapterOfCronJobEntity: EntityInsertAdapter<CronJobEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCronJobEntity = object : EntityInsertAdapter<CronJobEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cron_jobs` (`jobId`,`name`,`description`,`jobType`,`cronExpression`,`timezone`,`payloadJson`,`enabled`,`runOnce`,`platform`,`conversationId`,`botId`,`configProfileId`,`personaId`,`providerId`,`origin`,`status`,`lastRunAt`,`nextRunTime`,`lastError`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 22 follow the column list in createQuery exactly, so adding a
      // column means changing createQuery, this method and __readCronJobEntity together. Booleans
      // are written as 1 or 0, which matches the != 0 test on read.
      protected override fun bind(statement: SQLiteStatement, entity: CronJobEntity) {
        statement.bindText(1, entity.jobId)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.jobType)
        statement.bindText(5, entity.cronExpression)
        statement.bindText(6, entity.timezone)
        statement.bindText(7, entity.payloadJson)
        statement.bindLong(8, if (entity.enabled) 1L else 0L)
        statement.bindLong(9, if (entity.runOnce) 1L else 0L)
        statement.bindText(10, entity.platform)
        statement.bindText(11, entity.conversationId)
        statement.bindText(12, entity.botId)
        statement.bindText(13, entity.configProfileId)
        statement.bindText(14, entity.personaId)
        statement.bindText(15, entity.providerId)
        statement.bindText(16, entity.origin)
        statement.bindText(17, entity.status)
        statement.bindLong(18, entity.lastRunAt)
        statement.bindLong(19, entity.nextRunTime)
        statement.bindText(20, entity.lastError)
        statement.bindLong(21, entity.createdAt)
        statement.bindLong(22, entity.updatedAt)
      }
    }
  }

  /**
   * Steps through every row in ascending createdAt order and collects each one. An empty table
   * yields an empty list rather than null.
   */
  public override suspend fun listAll(): List<CronJobEntity> {
    val _sql: String = "SELECT * FROM cron_jobs ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<CronJobEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readCronJobEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The query has LIMIT 1 and the code steps once, so at most one row is read. When step returns
   * false, no jobId matched and the method returns null.
   */
  public override suspend fun getById(jobId: String): CronJobEntity? {
    val _sql: String = "SELECT * FROM cron_jobs WHERE jobId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, jobId)
        val _result: CronJobEntity?
        if (_stmt.step()) {
          _result = __readCronJobEntity(_stmt)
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
   * Runs the adapter's INSERT OR REPLACE in a write transaction, so a row that already has this
   * jobId is replaced by this entity's values and an unknown jobId adds a new row.
   */
  public override suspend fun upsert(entity: CronJobEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCronJobEntity.insert(_connection, entity)
  }

  /**
   * A single step executes the DELETE. An unknown jobId matches no row and the method returns
   * normally.
   */
  public override suspend fun deleteById(jobId: String) {
    val _sql: String = "DELETE FROM cron_jobs WHERE jobId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, jobId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up each column by name, so the column order that SELECT * returns does not matter, but a
   * missing column throws. The arguments are positional and must follow the constructor order of
   * CronJobEntity. For enabled and runOnce, any nonzero integer becomes true.
   */
  private fun __readCronJobEntity(_stmt: SQLiteStatement): CronJobEntity = CronJobEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "jobId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "description")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "jobType")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "cronExpression")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "timezone")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "payloadJson")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "enabled")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "runOnce")).toInt() != 0,
      _stmt.getText(getColumnIndexOrThrow(_stmt, "platform")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "conversationId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "botId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "configProfileId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "personaId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "providerId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "origin")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "status")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastRunAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "nextRunTime")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "lastError")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")),
  )

  public companion object {
    // Returns an empty list because every column maps straight to text, an integer or a boolean,
    // so no type converters are needed.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
