/*
 * Implements the resource-center DAO on Room's SQLiteStatement API. Every method hands a block to
 * performSuspending, which supplies a connection; each block prepares a statement, binds
 * arguments, steps it and closes it in finally. Upserts use EntityUpsertAdapter, which tries the
 * INSERT and on a primary-key conflict runs the UPDATE instead. One bind helper per entity fills
 * the column positions that the INSERT and the UPDATE share. The two boolean arguments to
 * performSuspending mark reads as read-only outside a transaction and writes as writable inside
 * one.
 */
package com.elverel.android.data.db.resource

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
public class ResourceCenterDao_Impl(
  __db: RoomDatabase,
) : ResourceCenterDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfResourceCenterItemEntity: EntityUpsertAdapter<ResourceCenterItemEntity>

  private val __upsertAdapterOfConfigResourceProjectionEntity: EntityUpsertAdapter<ConfigResourceProjectionEntity>
  init {
    this.__db = __db
    // A conflict leads to an UPDATE of the existing row, not a delete and reinsert, so the row
    // changes in place and projection rows pointing at it through the foreign key are left alone.
    this.__upsertAdapterOfResourceCenterItemEntity = EntityUpsertAdapter<ResourceCenterItemEntity>(object : EntityInsertAdapter<ResourceCenterItemEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `resource_center_items` (`resourceId`,`kind`,`skillKind`,`name`,`description`,`content`,`payloadJson`,`source`,`enabled`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ResourceCenterItemEntity) {
        __bindResourceCenterItemEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ResourceCenterItemEntity>() {
      protected override fun createQuery(): String = "UPDATE `resource_center_items` SET `resourceId` = ?,`kind` = ?,`skillKind` = ?,`name` = ?,`description` = ?,`content` = ?,`payloadJson` = ?,`source` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `resourceId` = ?"

      // Positions 1 to 11 are the SET values in the helper's order, and position 12 is the WHERE
      // key. Both carry entity.resourceId, so an upsert for resourceId "a" sets the key to "a" on
      // the row already keyed "a", and the key never changes.
      protected override fun bind(statement: SQLiteStatement, entity: ResourceCenterItemEntity) {
        __bindResourceCenterItemEntity(statement, entity)
        statement.bindText(12, entity.resourceId)
      }
    })
    this.__upsertAdapterOfConfigResourceProjectionEntity = EntityUpsertAdapter<ConfigResourceProjectionEntity>(object : EntityInsertAdapter<ConfigResourceProjectionEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `config_resource_projections` (`configId`,`resourceId`,`kind`,`active`,`priority`,`sortIndex`,`configJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConfigResourceProjectionEntity) {
        __bindConfigResourceProjectionEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ConfigResourceProjectionEntity>() {
      protected override fun createQuery(): String = "UPDATE `config_resource_projections` SET `configId` = ?,`resourceId` = ?,`kind` = ?,`active` = ?,`priority` = ?,`sortIndex` = ?,`configJson` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `configId` = ? AND `kind` = ? AND `resourceId` = ?"

      // The WHERE clause lists the key in primaryKeys order (configId, kind, resourceId), while
      // SET uses configId, resourceId, kind. Positions 10 to 12 therefore follow the WHERE order,
      // not the SET order.
      protected override fun bind(statement: SQLiteStatement, entity: ConfigResourceProjectionEntity) {
        __bindConfigResourceProjectionEntity(statement, entity)
        statement.bindText(10, entity.configId)
        statement.bindText(11, entity.kind)
        statement.bindText(12, entity.resourceId)
      }
    })
  }

  /**
   * Binds positions 1 to 11 in the exact column order of both item queries. Moving a bind here
   * without reordering both column lists writes values into the wrong columns.
   */
  private fun __bindResourceCenterItemEntity(statement: SQLiteStatement, entity: ResourceCenterItemEntity) {
    statement.bindText(1, entity.resourceId)
    statement.bindText(2, entity.kind)
    val _tmpSkillKind: String? = entity.skillKind
    // skillKind is the one nullable column, so a null is bound explicitly as SQL NULL instead of
    // as text.
    if (_tmpSkillKind == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpSkillKind)
    }
    statement.bindText(4, entity.name)
    statement.bindText(5, entity.description)
    statement.bindText(6, entity.content)
    statement.bindText(7, entity.payloadJson)
    statement.bindText(8, entity.source)
    // SQLite has no boolean type: enabled is stored as 1 or 0, and listItems reads any nonzero
    // value back as true.
    statement.bindLong(9, (if (entity.enabled) 1 else 0).toLong())
    statement.bindLong(10, entity.createdAt)
    statement.bindLong(11, entity.updatedAt)
  }

  /**
   * Binds positions 1 to 9 in the projection column order; the UPDATE appends its three key
   * positions after these.
   */
  private fun __bindConfigResourceProjectionEntity(statement: SQLiteStatement, entity: ConfigResourceProjectionEntity) {
    statement.bindText(1, entity.configId)
    statement.bindText(2, entity.resourceId)
    statement.bindText(3, entity.kind)
    statement.bindLong(4, (if (entity.active) 1 else 0).toLong())
    // priority and sortIndex are Ints widened to 64 bits for bindLong; listProjections narrows
    // them back with toInt().
    statement.bindLong(5, entity.priority.toLong())
    statement.bindLong(6, entity.sortIndex.toLong())
    statement.bindText(7, entity.configJson)
    statement.bindLong(8, entity.createdAt)
    statement.bindLong(9, entity.updatedAt)
  }

  /**
   * Runs as a write inside a transaction, so the insert attempt and the fallback update are
   * applied together.
   */
  public override suspend fun upsertItem(entity: ResourceCenterItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfResourceCenterItemEntity.upsert(_connection, entity)
  }

  public override suspend fun upsertProjection(entity: ConfigResourceProjectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfConfigResourceProjectionEntity.upsert(_connection, entity)
  }

  public override suspend fun listItems(): List<ResourceCenterItemEntity> {
    val _sql: String = "SELECT * FROM resource_center_items ORDER BY kind ASC, name ASC"
    // Read-only and outside a transaction; an empty table gives an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
        // throws if a column is missing, so a schema mismatch fails before any row is read.
        val _columnIndexOfResourceId: Int = getColumnIndexOrThrow(_stmt, "resourceId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfSkillKind: Int = getColumnIndexOrThrow(_stmt, "skillKind")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ResourceCenterItemEntity> = mutableListOf()
        // step() returns true while another row is available, so each row is read once in ORDER BY
        // order.
        while (_stmt.step()) {
          // skillKind checks isNull first so that a NULL column becomes null instead of being read
          // as text.
          _result.add(ResourceCenterItemEntity(
            _stmt.getText(_columnIndexOfResourceId),
            _stmt.getText(_columnIndexOfKind),
            if (_stmt.isNull(_columnIndexOfSkillKind)) null else _stmt.getText(_columnIndexOfSkillKind),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfDescription),
            _stmt.getText(_columnIndexOfContent),
            _stmt.getText(_columnIndexOfPayloadJson),
            _stmt.getText(_columnIndexOfSource),
            _stmt.getLong(_columnIndexOfEnabled).toInt() != 0,
            _stmt.getLong(_columnIndexOfCreatedAt),
            _stmt.getLong(_columnIndexOfUpdatedAt),
          ))
        }
        _result
      } finally {
        // Closed in finally so the prepared statement is released even when reading or mapping a
        // row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun listProjections(configId: String): List<ConfigResourceProjectionEntity> {
    val _sql: String = "SELECT * FROM config_resource_projections WHERE configId = ? ORDER BY kind ASC, sortIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // configId is bound to the single placeholder before the first step(); each kind's rows
        // come out together, lowest sortIndex first.
        _stmt.bindText(1, configId)
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfResourceId: Int = getColumnIndexOrThrow(_stmt, "resourceId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfConfigJson: Int = getColumnIndexOrThrow(_stmt, "configJson")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ConfigResourceProjectionEntity> = mutableListOf()
        while (_stmt.step()) {
          // active reads nonzero as true; priority and sortIndex are narrowed with toInt(), which
          // matches the Int values written by the bind helper.
          _result.add(ConfigResourceProjectionEntity(
            _stmt.getText(_columnIndexOfConfigId),
            _stmt.getText(_columnIndexOfResourceId),
            _stmt.getText(_columnIndexOfKind),
            _stmt.getLong(_columnIndexOfActive).toInt() != 0,
            _stmt.getLong(_columnIndexOfPriority).toInt(),
            _stmt.getLong(_columnIndexOfSortIndex).toInt(),
            _stmt.getText(_columnIndexOfConfigJson),
            _stmt.getLong(_columnIndexOfCreatedAt),
            _stmt.getLong(_columnIndexOfUpdatedAt),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A single step() runs the delete; a resourceId that matches no row deletes nothing and raises
   * no error.
   */
  public override suspend fun deleteItem(resourceId: String) {
    val _sql: String = "DELETE FROM resource_center_items WHERE resourceId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, resourceId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * kind is not in the WHERE clause, so every projection of that resource in that config is
   * deleted. For example, an item stored under two kinds loses both rows.
   */
  public override suspend fun deleteProjection(configId: String, resourceId: String) {
    val _sql: String = "DELETE FROM config_resource_projections WHERE configId = ? AND resourceId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, configId)
        _stmt.bindText(2, resourceId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empty because every column maps to String, Boolean, Int or Long, so no type converter is
   * required.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
