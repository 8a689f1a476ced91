/*
 * Implements GeofenceRuleDao by preparing SQLite statements against the RoomDatabase. Reads run
 * read-only without a transaction, and each write runs in its own transaction. Every statement is
 * closed in a finally block. Rules are written through an upsert adapter that tries a plain INSERT
 * and falls back to an UPDATE when the ruleId already exists, so the row is never deleted.
 * Regions, records and bindings are written with INSERT OR REPLACE. Each table has one private
 * reader that maps a row by column name, and the two binding queries share __queryBindings.
 */
package com.elverel.android.data.db.geofence

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class GeofenceRuleDao_Impl(
  __db: RoomDatabase,
) : GeofenceRuleDao {
  /**
   * The database whose connections every method borrows through performSuspending.
   */
  private val __db: RoomDatabase
  /**
   * Uses a plain INSERT with no OR REPLACE and serves only as the first step of the upsert
   * adapter, so that a ruleId conflict raises an error instead of deleting the old row.
   */
  private val __insertAdapterOfGeofenceRuleEntity: EntityInsertAdapter<GeofenceRuleEntity>
  /**
   * Combines the rule insert adapter with an UPDATE adapter and is the only path that upsertRule
   * uses.
   */
  private val __upsertAdapterOfGeofenceRuleEntity: EntityUpsertAdapter<GeofenceRuleEntity>
  /**
   * These three adapters use INSERT OR REPLACE, so writing a row whose key already exists
   * overwrites that row.
   */
  private val __insertAdapterOfGeofenceRegionEntity: EntityInsertAdapter<GeofenceRegionEntity>
  private val __insertAdapterOfGeofenceExecutionRecordEntity: EntityInsertAdapter<GeofenceExecutionRecordEntity>
  private val __insertAdapterOfConfigGeofenceBindingEntity: EntityInsertAdapter<ConfigGeofenceBindingEntity>

  /**
   * Builds every adapter once, and all later calls reuse them.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfGeofenceRuleEntity = object : EntityInsertAdapter<GeofenceRuleEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `geofence_rules` (`ruleId`,`name`,`description`,`enabled`,`triggerEnter`,`triggerExit`,`triggerDwell`,`dwellDelayMillis`,`actionType`,`actionPrompt`,`targetPlatform`,`targetConversationId`,`targetBotId`,`targetConfigProfileId`,`targetPersonaId`,`targetProviderId`,`minimumTriggerIntervalMillis`,`status`,`lastRegisteredAt`,`lastTriggeredAt`,`lastError`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 23 follow the INSERT column list exactly, and the boolean flags are stored
      // as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: GeofenceRuleEntity) {
        statement.bindText(1, entity.ruleId)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        statement.bindLong(4, if (entity.enabled) 1L else 0L)
        statement.bindLong(5, if (entity.triggerEnter) 1L else 0L)
        statement.bindLong(6, if (entity.triggerExit) 1L else 0L)
        statement.bindLong(7, if (entity.triggerDwell) 1L else 0L)
        statement.bindLong(8, entity.dwellDelayMillis)
        statement.bindText(9, entity.actionType)
        statement.bindText(10, entity.actionPrompt)
        statement.bindText(11, entity.targetPlatform)
        statement.bindText(12, entity.targetConversationId)
        statement.bindText(13, entity.targetBotId)
        statement.bindText(14, entity.targetConfigProfileId)
        statement.bindText(15, entity.targetPersonaId)
        statement.bindText(16, entity.targetProviderId)
        statement.bindLong(17, entity.minimumTriggerIntervalMillis)
        statement.bindText(18, entity.status)
        statement.bindLong(19, entity.lastRegisteredAt)
        statement.bindLong(20, entity.lastTriggeredAt)
        statement.bindText(21, entity.lastError)
        statement.bindLong(22, entity.createdAt)
        statement.bindLong(23, entity.updatedAt)
      }
    }
    // When the insert fails on a uniqueness conflict, Room's upsert adapter runs this UPDATE
    // instead, and any other failure propagates. For example, upserting ruleId r1 when r1 already
    // exists makes the INSERT fail on the primary key; the UPDATE then rewrites that row in place,
    // and the regions and bindings of r1 survive.
    this.__upsertAdapterOfGeofenceRuleEntity = EntityUpsertAdapter<GeofenceRuleEntity>(__insertAdapterOfGeofenceRuleEntity, object : EntityDeleteOrUpdateAdapter<GeofenceRuleEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `geofence_rules` SET `ruleId` = ?,`name` = ?,`description` = ?,`enabled` = ?,`triggerEnter` = ?,`triggerExit` = ?,`triggerDwell` = ?,`dwellDelayMillis` = ?,`actionType` = ?,`actionPrompt` = ?,`targetPlatform` = ?,`targetConversationId` = ?,`targetBotId` = ?,`targetConfigProfileId` = ?,`targetPersonaId` = ?,`targetProviderId` = ?,`minimumTriggerIntervalMillis` = ?,`status` = ?,`lastRegisteredAt` = ?,`lastTriggeredAt` = ?,`lastError` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `ruleId` = ?"

      // Positions 1 to 23 match the SET list in the same order as the insert. Because createdAt is
      // rewritten too, an update keeps the old createdAt only if the entity passed in still
      // carries it.
      protected override fun bind(statement: SQLiteStatement, entity: GeofenceRuleEntity) {
        statement.bindText(1, entity.ruleId)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.description)
        statement.bindLong(4, if (entity.enabled) 1L else 0L)
        statement.bindLong(5, if (entity.triggerEnter) 1L else 0L)
        statement.bindLong(6, if (entity.triggerExit) 1L else 0L)
        statement.bindLong(7, if (entity.triggerDwell) 1L else 0L)
        statement.bindLong(8, entity.dwellDelayMillis)
        statement.bindText(9, entity.actionType)
        statement.bindText(10, entity.actionPrompt)
        statement.bindText(11, entity.targetPlatform)
        statement.bindText(12, entity.targetConversationId)
        statement.bindText(13, entity.targetBotId)
        statement.bindText(14, entity.targetConfigProfileId)
        statement.bindText(15, entity.targetPersonaId)
        statement.bindText(16, entity.targetProviderId)
        statement.bindLong(17, entity.minimumTriggerIntervalMillis)
        statement.bindText(18, entity.status)
        statement.bindLong(19, entity.lastRegisteredAt)
        statement.bindLong(20, entity.lastTriggeredAt)
        statement.bindText(21, entity.lastError)
        statement.bindLong(22, entity.createdAt)
        statement.bindLong(23, entity.updatedAt)
        // Parameter 24 feeds WHERE ruleId, so the row is found by the entity's own ruleId. Setting
        // ruleId to that same value leaves the key unchanged.
        statement.bindText(24, entity.ruleId)
      }
    })
    this.__insertAdapterOfGeofenceRegionEntity = object : EntityInsertAdapter<GeofenceRegionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `geofence_regions` (`regionId`,`ruleId`,`label`,`latitude`,`longitude`,`radiusMeters`,`addressLabel`,`sortIndex`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // The coordinates and radius are bound as REAL values, and the read side mirrors this with
      // getDouble.
      protected override fun bind(statement: SQLiteStatement, entity: GeofenceRegionEntity) {
        statement.bindText(1, entity.regionId)
        statement.bindText(2, entity.ruleId)
        statement.bindText(3, entity.label)
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
        statement.bindDouble(6, entity.radiusMeters)
        statement.bindText(7, entity.addressLabel)
        // sortIndex is an Int but is bound as a long, and on read it is narrowed back with toInt.
        statement.bindLong(8, entity.sortIndex.toLong())
        statement.bindLong(9, entity.createdAt)
        statement.bindLong(10, entity.updatedAt)
      }
    }
    // INSERT OR REPLACE means that writing the same executionId again, for example to record
    // completion, overwrites the earlier row.
    this.__insertAdapterOfGeofenceExecutionRecordEntity = object : EntityInsertAdapter<GeofenceExecutionRecordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `geofence_execution_records` (`executionId`,`ruleId`,`regionId`,`configId`,`transition`,`startedAt`,`completedAt`,`status`,`errorCode`,`errorMessage`,`deliverySummary`,`locationSnapshotJson`,`triggerPayloadJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GeofenceExecutionRecordEntity) {
        statement.bindText(1, entity.executionId)
        statement.bindText(2, entity.ruleId)
        statement.bindText(3, entity.regionId)
        statement.bindText(4, entity.configId)
        statement.bindText(5, entity.transition)
        statement.bindLong(6, entity.startedAt)
        statement.bindLong(7, entity.completedAt)
        statement.bindText(8, entity.status)
        statement.bindText(9, entity.errorCode)
        statement.bindText(10, entity.errorMessage)
        statement.bindText(11, entity.deliverySummary)
        statement.bindText(12, entity.locationSnapshotJson)
        statement.bindText(13, entity.triggerPayloadJson)
      }
    }
    // The conflict key is the composite configId and ruleId, so rebinding the same pair overwrites
    // its enabled flag, its order and both timestamps.
    this.__insertAdapterOfConfigGeofenceBindingEntity = object : EntityInsertAdapter<ConfigGeofenceBindingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `config_geofence_bindings` (`configId`,`ruleId`,`enabled`,`sortIndex`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigGeofenceBindingEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.ruleId)
        statement.bindLong(3, if (entity.enabled) 1L else 0L)
        statement.bindLong(4, entity.sortIndex.toLong())
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
      }
    }
  }

  /**
   * Returns all rules in ascending createdAt order, or an empty list when there are none.
   */
  public override suspend fun listRules(): List<GeofenceRuleEntity> {
    val _sql: String = "SELECT * FROM geofence_rules ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<GeofenceRuleEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readGeofenceRuleEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads at most one row, and returns null when no rule has this ruleId.
   */
  public override suspend fun getRule(ruleId: String): GeofenceRuleEntity? {
    val _sql: String = "SELECT * FROM geofence_rules WHERE ruleId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ruleId)
        val _result: GeofenceRuleEntity?
        if (_stmt.step()) {
          _result = __readGeofenceRuleEntity(_stmt)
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
   * Inserts a new ruleId as a fresh row and updates an existing ruleId in place, all within one
   * write transaction.
   */
  public override suspend fun upsertRule(entity: GeofenceRuleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGeofenceRuleEntity.upsert(_connection, entity)
  }

  /**
   * An unknown ruleId deletes nothing. A known one also removes its regions and bindings through
   * the foreign key cascades.
   */
  public override suspend fun deleteRule(ruleId: String) {
    val _sql: String = "DELETE FROM geofence_rules WHERE ruleId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ruleId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every region in one pass, grouped by ruleId and then ordered by sortIndex.
   */
  public override suspend fun listRegions(): List<GeofenceRegionEntity> {
    val _sql: String = "SELECT * FROM geofence_regions ORDER BY ruleId ASC, sortIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<GeofenceRegionEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readGeofenceRegionEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every region of the rule and leaves the rule row untouched. Calling it for a rule with
   * no regions does nothing.
   */
  public override suspend fun deleteRegionsForRule(ruleId: String) {
    val _sql: String = "DELETE FROM geofence_regions WHERE ruleId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ruleId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes the whole list inside one transaction, so a failure partway leaves none of these writes
   * in place. An empty list writes nothing.
   */
  public override suspend fun upsertRegions(entities: List<GeofenceRegionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGeofenceRegionEntity.insert(_connection, entities)
  }

  /**
   * Writes a single record with replace-on-conflict on executionId.
   */
  public override suspend fun upsertRecord(entity: GeofenceExecutionRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGeofenceExecutionRecordEntity.insert(_connection, entity)
  }

  /**
   * Binds ruleId to parameter 1 and limit to parameter 2, then collects rows newest first. For
   * example, a limit of 5 on a rule with 12 records returns the 5 latest by startedAt.
   */
  public override suspend fun listRecordsForRule(ruleId: String, limit: Int): List<GeofenceExecutionRecordEntity> {
    val _sql: String = "SELECT * FROM geofence_execution_records WHERE ruleId = ? ORDER BY startedAt DESC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ruleId)
        _stmt.bindLong(2, limit.toLong())
        val _result: MutableList<GeofenceExecutionRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readGeofenceExecutionRecordEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the bindings of one config in sortIndex order, whether enabled or not.
   */
  public override suspend fun listBindingsForConfig(configId: String): List<ConfigGeofenceBindingEntity> =
    __queryBindings("SELECT * FROM config_geofence_bindings WHERE configId = ? ORDER BY sortIndex ASC", configId)

  /**
   * Filters on enabled = 1, which matches the 1 that the binding adapter writes for true.
   */
  public override suspend fun listEnabledBindingsForRule(ruleId: String): List<ConfigGeofenceBindingEntity> =
    __queryBindings("SELECT * FROM config_geofence_bindings WHERE ruleId = ? AND enabled = 1 ORDER BY sortIndex ASC", ruleId)

  /**
   * Runs a binding query that takes exactly one text parameter at position 1 and maps each row
   * through __readConfigGeofenceBindingEntity. Both callers pass SQL in that shape.
   */
  private suspend fun __queryBindings(_sql: String, _arg: String): List<ConfigGeofenceBindingEntity> {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, _arg)
        val _result: MutableList<ConfigGeofenceBindingEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readConfigGeofenceBindingEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every binding of the config and leaves the rules and the config itself alone.
   */
  public override suspend fun deleteBindingsForConfig(configId: String) {
    val _sql: String = "DELETE FROM config_geofence_bindings WHERE configId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, configId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes all the bindings in one transaction with replace-on-conflict on configId and ruleId. An
   * empty list writes nothing.
   */
  public override suspend fun upsertBindings(entities: List<ConfigGeofenceBindingEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfConfigGeofenceBindingEntity.insert(_connection, entities)
  }

  /**
   * Looks up columns by name, so a missing column throws. The arguments must follow the
   * constructor order of GeofenceRuleEntity, and each boolean flag turns any nonzero integer into
   * true.
   */
  private fun __readGeofenceRuleEntity(_stmt: SQLiteStatement): GeofenceRuleEntity = GeofenceRuleEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "ruleId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "description")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "enabled")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "triggerEnter")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "triggerExit")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "triggerDwell")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "dwellDelayMillis")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "actionType")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "actionPrompt")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "targetPlatform")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "targetConversationId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "targetBotId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "targetConfigProfileId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "targetPersonaId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "targetProviderId")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "minimumTriggerIntervalMillis")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "status")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastRegisteredAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "lastTriggeredAt")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "lastError")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")),
  )

  /**
   * Reads the coordinates and radius as doubles and narrows sortIndex from long to Int, in the
   * order the GeofenceRegionEntity constructor expects.
   */
  private fun __readGeofenceRegionEntity(_stmt: SQLiteStatement): GeofenceRegionEntity = GeofenceRegionEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "regionId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "ruleId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "label")),
      _stmt.getDouble(getColumnIndexOrThrow(_stmt, "latitude")),
      _stmt.getDouble(getColumnIndexOrThrow(_stmt, "longitude")),
      _stmt.getDouble(getColumnIndexOrThrow(_stmt, "radiusMeters")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "addressLabel")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "sortIndex")).toInt(),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")),
  )

  /**
   * Maps all 13 columns by name in constructor order. Every field is read as text except startedAt
   * and completedAt, which are read as longs.
   */
  private fun __readGeofenceExecutionRecordEntity(_stmt: SQLiteStatement): GeofenceExecutionRecordEntity = GeofenceExecutionRecordEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "executionId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "ruleId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "regionId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "configId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "transition")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "startedAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "completedAt")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "status")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "errorCode")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "errorMessage")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "deliverySummary")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "locationSnapshotJson")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "triggerPayloadJson")),
  )

  /**
   * Maps a binding row, turning any nonzero enabled value into true and narrowing sortIndex to
   * Int.
   */
  private fun __readConfigGeofenceBindingEntity(_stmt: SQLiteStatement): ConfigGeofenceBindingEntity = ConfigGeofenceBindingEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "configId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "ruleId")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "enabled")).toInt() != 0,
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "sortIndex")).toInt(),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "createdAt")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")),
  )

  /**
   * Returns an empty list because every column maps straight to text, an integer, a real or a
   * boolean, so no type converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
