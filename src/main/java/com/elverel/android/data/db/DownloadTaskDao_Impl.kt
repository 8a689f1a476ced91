/*
 * Stores download tasks in the download_tasks table through Room's SQLite statement API, turning
 * each DownloadTaskEntity into 17 columns and back again. Writes go through one upsert adapter
 * built in the constructor, which pairs an INSERT with an UPDATE that matches on taskKey. Reads
 * prepare a SELECT, find each column's index by name, step through the rows and rebuild entities
 * in the same 17-field order. observeTask wraps its query in a Flow that runs again when
 * download_tasks changes, while getTask and the two list methods each run once as read-only
 * suspending calls. Each read closes its statement in a finally block, and the four nullable
 * columns get explicit NULL handling on both write and read.
 */
package com.elverel.android.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DownloadTaskDao_Impl(
  __db: RoomDatabase,
) : DownloadTaskDao {
  /**
   * The database shared by every method; each query borrows a connection from it through
   * performSuspending or createFlow, and the class keeps no connection of its own.
   */
  private val __db: RoomDatabase

  /**
   * Combines the INSERT and UPDATE adapters built below. Room's upsert tries the insert first and
   * falls back to the update when the insert hits a uniqueness conflict, so one call either adds a
   * new task row or overwrites the existing one.
   */
  private val __upsertAdapterOfDownloadTaskEntity: EntityUpsertAdapter<DownloadTaskEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfDownloadTaskEntity = EntityUpsertAdapter<DownloadTaskEntity>(object : EntityInsertAdapter<DownloadTaskEntity>() {
      // The order of this column list sets the bind indexes in bind(): the Nth column takes index
      // N. Adding or reordering a column means changing this list, the UPDATE list and every bind
      // call in both adapters.
      protected override fun createQuery(): String = "INSERT INTO `download_tasks` (`taskKey`,`url`,`targetFilePath`,`partialFilePath`,`displayName`,`ownerType`,`ownerId`,`status`,`downloadedBytes`,`totalBytes`,`bytesPerSecond`,`etag`,`lastModified`,`errorMessage`,`createdAt`,`updatedAt`,`completedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadTaskEntity) {
        // Indexes 1 to 8 are the non-null text columns taskKey through status and are bound
        // directly, with no null branch.
        statement.bindText(1, entity.taskKey)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.targetFilePath)
        statement.bindText(4, entity.partialFilePath)
        statement.bindText(5, entity.displayName)
        statement.bindText(6, entity.ownerType)
        statement.bindText(7, entity.ownerId)
        statement.bindText(8, entity.status)
        // downloadedBytes is a non-null Long, so index 9 always gets a number, which may be 0 for
        // a task that has not started.
        statement.bindLong(9, entity.downloadedBytes)
        // totalBytes may be null, and a null is written as SQL NULL rather than a number. For
        // example, a task with no known size stores NULL at index 10, and the readers below return
        // it as null, not 0.
        val _tmpTotalBytes: Long? = entity.totalBytes
        if (_tmpTotalBytes == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTotalBytes)
        }
        statement.bindLong(11, entity.bytesPerSecond)
        // etag and lastModified, at indexes 12 and 13, get the same null-to-NULL treatment as
        // totalBytes.
        val _tmpEtag: String? = entity.etag
        if (_tmpEtag == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpEtag)
        }
        val _tmpLastModified: String? = entity.lastModified
        if (_tmpLastModified == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpLastModified)
        }
        // errorMessage is a non-null String and is always bound as text, so a task with no error
        // must still carry a string value here, not null.
        statement.bindText(14, entity.errorMessage)
        statement.bindLong(15, entity.createdAt)
        statement.bindLong(16, entity.updatedAt)
        // completedAt, the last column at index 17, stays NULL until the entity carries a value
        // for it.
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpCompletedAt)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<DownloadTaskEntity>() {
      // Sets all 17 columns and matches the row by the 18th placeholder. Because taskKey is both
      // set and matched with the same value, the key stays the same and only the other fields are
      // rewritten.
      protected override fun createQuery(): String = "UPDATE `download_tasks` SET `taskKey` = ?,`url` = ?,`targetFilePath` = ?,`partialFilePath` = ?,`displayName` = ?,`ownerType` = ?,`ownerId` = ?,`status` = ?,`downloadedBytes` = ?,`totalBytes` = ?,`bytesPerSecond` = ?,`etag` = ?,`lastModified` = ?,`errorMessage` = ?,`createdAt` = ?,`updatedAt` = ?,`completedAt` = ? WHERE `taskKey` = ?"

      // Indexes 1 to 17 repeat the INSERT binding exactly, so both halves of the upsert write the
      // same values. A change to one bind() must be copied to the other.
      protected override fun bind(statement: SQLiteStatement, entity: DownloadTaskEntity) {
        statement.bindText(1, entity.taskKey)
        statement.bindText(2, entity.url)
        statement.bindText(3, entity.targetFilePath)
        statement.bindText(4, entity.partialFilePath)
        statement.bindText(5, entity.displayName)
        statement.bindText(6, entity.ownerType)
        statement.bindText(7, entity.ownerId)
        statement.bindText(8, entity.status)
        statement.bindLong(9, entity.downloadedBytes)
        val _tmpTotalBytes: Long? = entity.totalBytes
        if (_tmpTotalBytes == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTotalBytes)
        }
        statement.bindLong(11, entity.bytesPerSecond)
        val _tmpEtag: String? = entity.etag
        if (_tmpEtag == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpEtag)
        }
        val _tmpLastModified: String? = entity.lastModified
        if (_tmpLastModified == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpLastModified)
        }
        statement.bindText(14, entity.errorMessage)
        statement.bindLong(15, entity.createdAt)
        statement.bindLong(16, entity.updatedAt)
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpCompletedAt)
        }
        // Index 18 fills WHERE taskKey = ?. For example, upserting an entity keyed "k1" that
        // already exists rewrites the row whose taskKey is "k1".
        statement.bindText(18, entity.taskKey)
      }
    })
  }

  /**
   * Runs as a writable call inside a transaction (the false and true flags), so the insert attempt
   * and any fallback update commit or roll back together.
   */
  public override suspend fun upsertTask(entity: DownloadTaskEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfDownloadTaskEntity.upsert(_connection, entity)
  }

  /**
   * Returns a Flow that runs the lookup when collected and again whenever Room reports a write to
   * download_tasks. It emits null while no row has this key, so a collector sees the task appear,
   * change and, once deleted, turn back into null.
   */
  public override fun observeTask(taskKey: String): Flow<DownloadTaskEntity?> {
    val _sql: String = "SELECT * FROM download_tasks WHERE taskKey = ?"
    // The table array tells Room's invalidation tracker which writes should run the query again.
    // The false flag runs each query outside a transaction.
    return createFlow(__db, false, arrayOf("download_tasks")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // taskKey is the only argument, and it binds to index 1, the single ? in the WHERE clause.
        _stmt.bindText(_argIndex, taskKey)
        // Indexes are found by column name, so this code does not depend on the table's column
        // order. If a column is missing, the lookup throws before any row is read.
        val _columnIndexOfTaskKey: Int = getColumnIndexOrThrow(_stmt, "taskKey")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTargetFilePath: Int = getColumnIndexOrThrow(_stmt, "targetFilePath")
        val _columnIndexOfPartialFilePath: Int = getColumnIndexOrThrow(_stmt, "partialFilePath")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfOwnerType: Int = getColumnIndexOrThrow(_stmt, "ownerType")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfBytesPerSecond: Int = getColumnIndexOrThrow(_stmt, "bytesPerSecond")
        val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: DownloadTaskEntity?
        if (_stmt.step()) {
          val _tmpTaskKey: String
          _tmpTaskKey = _stmt.getText(_columnIndexOfTaskKey)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTargetFilePath: String
          _tmpTargetFilePath = _stmt.getText(_columnIndexOfTargetFilePath)
          val _tmpPartialFilePath: String
          _tmpPartialFilePath = _stmt.getText(_columnIndexOfPartialFilePath)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpOwnerType: String
          _tmpOwnerType = _stmt.getText(_columnIndexOfOwnerType)
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDownloadedBytes: Long
          _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
          val _tmpTotalBytes: Long?
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null
          } else {
            _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          }
          val _tmpBytesPerSecond: Long
          _tmpBytesPerSecond = _stmt.getLong(_columnIndexOfBytesPerSecond)
          val _tmpEtag: String?
          if (_stmt.isNull(_columnIndexOfEtag)) {
            _tmpEtag = null
          } else {
            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
          }
          val _tmpLastModified: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpErrorMessage: String
          // Read without a null check, to match the non-null type used when writing.
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          // Arguments are passed by position, so their order must match the order of
          // DownloadTaskEntity's constructor parameters. This is the same 17-field order used by
          // the insert binding.
          _result = DownloadTaskEntity(_tmpTaskKey,_tmpUrl,_tmpTargetFilePath,_tmpPartialFilePath,_tmpDisplayName,_tmpOwnerType,_tmpOwnerId,_tmpStatus,_tmpDownloadedBytes,_tmpTotalBytes,_tmpBytesPerSecond,_tmpEtag,_tmpLastModified,_tmpErrorMessage,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt)
        } else {
          _result = null
        }
        // The last expression of the block is what the Flow emits for this run: the entity or
        // null.
        _result
      } finally {
        // Closing the statement in finally releases it even when a column lookup or read throws,
        // so a failed mapping does not leave it open.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observeTask. It uses the same query and mapping, runs once, and returns null
   * when the key is absent.
   */
  public override suspend fun getTask(taskKey: String): DownloadTaskEntity? {
    val _sql: String = "SELECT * FROM download_tasks WHERE taskKey = ?"
    // The true and false flags make this a read-only call without a transaction, which is enough
    // for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, taskKey)
        val _columnIndexOfTaskKey: Int = getColumnIndexOrThrow(_stmt, "taskKey")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTargetFilePath: Int = getColumnIndexOrThrow(_stmt, "targetFilePath")
        val _columnIndexOfPartialFilePath: Int = getColumnIndexOrThrow(_stmt, "partialFilePath")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfOwnerType: Int = getColumnIndexOrThrow(_stmt, "ownerType")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfBytesPerSecond: Int = getColumnIndexOrThrow(_stmt, "bytesPerSecond")
        val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: DownloadTaskEntity?
        if (_stmt.step()) {
          val _tmpTaskKey: String
          _tmpTaskKey = _stmt.getText(_columnIndexOfTaskKey)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTargetFilePath: String
          _tmpTargetFilePath = _stmt.getText(_columnIndexOfTargetFilePath)
          val _tmpPartialFilePath: String
          _tmpPartialFilePath = _stmt.getText(_columnIndexOfPartialFilePath)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpOwnerType: String
          _tmpOwnerType = _stmt.getText(_columnIndexOfOwnerType)
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDownloadedBytes: Long
          _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
          val _tmpTotalBytes: Long?
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null
          } else {
            _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          }
          val _tmpBytesPerSecond: Long
          _tmpBytesPerSecond = _stmt.getLong(_columnIndexOfBytesPerSecond)
          val _tmpEtag: String?
          if (_stmt.isNull(_columnIndexOfEtag)) {
            _tmpEtag = null
          } else {
            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
          }
          val _tmpLastModified: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          // Same positional constructor call as in observeTask; the two mappings must stay in step
          // with each other.
          _result = DownloadTaskEntity(_tmpTaskKey,_tmpUrl,_tmpTargetFilePath,_tmpPartialFilePath,_tmpDisplayName,_tmpOwnerType,_tmpOwnerId,_tmpStatus,_tmpDownloadedBytes,_tmpTotalBytes,_tmpBytesPerSecond,_tmpEtag,_tmpLastModified,_tmpErrorMessage,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is released here whether the mapping finishes or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every task whose status is QUEUED, RUNNING or PAUSED as a new list, with the oldest
   * createdAt first. Rows in any other status are left out, and if nothing matches the result is
   * an empty list.
   */
  public override suspend fun listRecoverableTasks(): List<DownloadTaskEntity> {
    // Statuses are compared as exact text, so only those three spellings match. Tasks with the
    // same createdAt have no defined order among themselves.
    val _sql: String = "SELECT * FROM download_tasks WHERE status IN ('QUEUED', 'RUNNING', 'PAUSED') ORDER BY createdAt ASC"
    // Read-only and outside a transaction, like getTask. The whole result set is read in one call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // This query has no ? placeholders, so there is no binding step before the column lookups.
        val _columnIndexOfTaskKey: Int = getColumnIndexOrThrow(_stmt, "taskKey")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTargetFilePath: Int = getColumnIndexOrThrow(_stmt, "targetFilePath")
        val _columnIndexOfPartialFilePath: Int = getColumnIndexOrThrow(_stmt, "partialFilePath")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfOwnerType: Int = getColumnIndexOrThrow(_stmt, "ownerType")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfBytesPerSecond: Int = getColumnIndexOrThrow(_stmt, "bytesPerSecond")
        val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        // Rows are added to this list in the order the query returns them, so it keeps the
        // createdAt ordering.
        val _result: MutableList<DownloadTaskEntity> = mutableListOf()
        // Each step() moves to the next row until it returns false, and each row becomes a new
        // entity. If no rows match, the loop body never runs.
        while (_stmt.step()) {
          val _item: DownloadTaskEntity
          val _tmpTaskKey: String
          _tmpTaskKey = _stmt.getText(_columnIndexOfTaskKey)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTargetFilePath: String
          _tmpTargetFilePath = _stmt.getText(_columnIndexOfTargetFilePath)
          val _tmpPartialFilePath: String
          _tmpPartialFilePath = _stmt.getText(_columnIndexOfPartialFilePath)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpOwnerType: String
          _tmpOwnerType = _stmt.getText(_columnIndexOfOwnerType)
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDownloadedBytes: Long
          _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
          val _tmpTotalBytes: Long?
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null
          } else {
            _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          }
          val _tmpBytesPerSecond: Long
          _tmpBytesPerSecond = _stmt.getLong(_columnIndexOfBytesPerSecond)
          val _tmpEtag: String?
          if (_stmt.isNull(_columnIndexOfEtag)) {
            _tmpEtag = null
          } else {
            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
          }
          val _tmpLastModified: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          // Same positional mapping as in getTask, so a change to DownloadTaskEntity's fields must
          // be made in all four readers.
          _item = DownloadTaskEntity(_tmpTaskKey,_tmpUrl,_tmpTargetFilePath,_tmpPartialFilePath,_tmpDisplayName,_tmpOwnerType,_tmpOwnerId,_tmpStatus,_tmpDownloadedBytes,_tmpTotalBytes,_tmpBytesPerSecond,_tmpEtag,_tmpLastModified,_tmpErrorMessage,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A narrower form of listRecoverableTasks: only QUEUED rows, still with the oldest first, so
   * RUNNING and PAUSED tasks are left out.
   */
  public override suspend fun listPendingTasks(): List<DownloadTaskEntity> {
    val _sql: String = "SELECT * FROM download_tasks WHERE status = 'QUEUED' ORDER BY createdAt ASC"
    // Read-only and outside a transaction. Each call reads the table as it stands at that moment
    // and does not watch for later writes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTaskKey: Int = getColumnIndexOrThrow(_stmt, "taskKey")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTargetFilePath: Int = getColumnIndexOrThrow(_stmt, "targetFilePath")
        val _columnIndexOfPartialFilePath: Int = getColumnIndexOrThrow(_stmt, "partialFilePath")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfOwnerType: Int = getColumnIndexOrThrow(_stmt, "ownerType")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDownloadedBytes: Int = getColumnIndexOrThrow(_stmt, "downloadedBytes")
        val _columnIndexOfTotalBytes: Int = getColumnIndexOrThrow(_stmt, "totalBytes")
        val _columnIndexOfBytesPerSecond: Int = getColumnIndexOrThrow(_stmt, "bytesPerSecond")
        val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _result: MutableList<DownloadTaskEntity> = mutableListOf()
        // Same loop as listRecoverableTasks: one entity per row, appended in createdAt order.
        while (_stmt.step()) {
          val _item: DownloadTaskEntity
          val _tmpTaskKey: String
          _tmpTaskKey = _stmt.getText(_columnIndexOfTaskKey)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTargetFilePath: String
          _tmpTargetFilePath = _stmt.getText(_columnIndexOfTargetFilePath)
          val _tmpPartialFilePath: String
          _tmpPartialFilePath = _stmt.getText(_columnIndexOfPartialFilePath)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpOwnerType: String
          _tmpOwnerType = _stmt.getText(_columnIndexOfOwnerType)
          val _tmpOwnerId: String
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpDownloadedBytes: Long
          _tmpDownloadedBytes = _stmt.getLong(_columnIndexOfDownloadedBytes)
          val _tmpTotalBytes: Long?
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null
          } else {
            _tmpTotalBytes = _stmt.getLong(_columnIndexOfTotalBytes)
          }
          val _tmpBytesPerSecond: Long
          _tmpBytesPerSecond = _stmt.getLong(_columnIndexOfBytesPerSecond)
          val _tmpEtag: String?
          if (_stmt.isNull(_columnIndexOfEtag)) {
            _tmpEtag = null
          } else {
            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
          }
          val _tmpLastModified: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          // Positional construction again; its order must match the INSERT binding above.
          _item = DownloadTaskEntity(_tmpTaskKey,_tmpUrl,_tmpTargetFilePath,_tmpPartialFilePath,_tmpDisplayName,_tmpOwnerType,_tmpOwnerId,_tmpStatus,_tmpDownloadedBytes,_tmpTotalBytes,_tmpBytesPerSecond,_tmpEtag,_tmpLastModified,_tmpErrorMessage,_tmpCreatedAt,_tmpUpdatedAt,_tmpCompletedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally, as in the other readers, so no statement stays open after the list is
        // returned or an error is thrown.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to a String or Long, nullable or not, and
     * SQLite stores these natively without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
