/*
 * Reads and writes personas stored across three tables: a profile row in persona_profiles plus its
 * prompt rows in persona_prompts and its tool rows in persona_enabled_tools, all keyed by the
 * persona id. Writes go through three upsert adapters, one per table, built once in the init
 * block. The protected upsert and delete helpers each run a single statement, and replaceAll wraps
 * the inherited body in one transaction so all of its writes commit or roll back together. Reads
 * select the profile rows, collect their ids into per-table maps, fill those maps with one IN
 * query per child table, and then pair each profile with its two child lists to build a
 * PersonaAggregate. observePersonaAggregates repeats that read whenever any of the three tables
 * changes, and listPersonaAggregates runs it once.
 */
package com.elverel.android.data.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Room implementation of PersonaAggregateDao; every database access goes through the RoomDatabase
 * passed in, and no state is kept between calls other than the three adapters.
 */
@Suppress("KotlinMemberName", "RedundantVisibilityModifier", "LocalVariableName", "PropertyName", "ClassName", "REDUNDANT_PROJECTION", "UNCHECKED_CAST")
public class PersonaAggregateDao_Impl(
  private val __db: RoomDatabase,
) : PersonaAggregateDao() {
  /**
   * Upsert for profile rows: each entity is first tried as an INSERT, and if the primary key
   * already exists Room falls back to the UPDATE adapter for that entity.
   */
  private val __upsertAdapterOfPersonaEntity: EntityUpsertAdapter<PersonaEntity>
  /**
   * Same insert-then-update pattern for prompt rows, where personaId alone identifies the row, so
   * a persona has at most one stored prompt through this adapter.
   */
  private val __upsertAdapterOfPersonaPromptEntity: EntityUpsertAdapter<PersonaPromptEntity>
  /**
   * Same pattern for tool rows, identified by the pair (personaId, toolName), so one persona can
   * hold many tools but each name only once.
   */
  private val __upsertAdapterOfPersonaEnabledToolEntity: EntityUpsertAdapter<PersonaEnabledToolEntity>
  init {
    this.__upsertAdapterOfPersonaEntity = EntityUpsertAdapter<PersonaEntity>(object : EntityInsertAdapter<PersonaEntity>() {
      // Placeholder positions 1 to 8 follow the column list here, and bind below must fill them in
      // exactly this order.
      protected override fun createQuery(): String = "INSERT INTO `persona_profiles` (`id`,`name`,`tag`,`defaultProviderId`,`maxContextMessages`,`enabled`,`sortIndex`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonaEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.tag)
        statement.bindText(4, entity.defaultProviderId)
        statement.bindLong(5, entity.maxContextMessages.toLong())
        // Booleans are stored as integers, 1 for true and 0 for false; the read path turns any
        // nonzero value back into true.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.sortIndex.toLong())
        statement.bindLong(8, entity.updatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<PersonaEntity>() {
      // The fallback update rewrites every column and matches the existing row by id, so the id is
      // bound twice: as a SET value and as the WHERE key.
      protected override fun createQuery(): String = "UPDATE `persona_profiles` SET `id` = ?,`name` = ?,`tag` = ?,`defaultProviderId` = ?,`maxContextMessages` = ?,`enabled` = ?,`sortIndex` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonaEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.tag)
        statement.bindText(4, entity.defaultProviderId)
        statement.bindLong(5, entity.maxContextMessages.toLong())
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.sortIndex.toLong())
        statement.bindLong(8, entity.updatedAt)
        // Position 9 is the WHERE key; because it equals the value written at position 1, the
        // update never moves a row to another id.
        statement.bindText(9, entity.id)
      }
    })
    this.__upsertAdapterOfPersonaPromptEntity = EntityUpsertAdapter<PersonaPromptEntity>(object : EntityInsertAdapter<PersonaPromptEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `persona_prompts` (`personaId`,`systemPrompt`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonaPromptEntity) {
        statement.bindText(1, entity.personaId)
        statement.bindText(2, entity.systemPrompt)
      }
    }, object : EntityDeleteOrUpdateAdapter<PersonaPromptEntity>() {
      // The personaId appears both in SET and in WHERE, so only systemPrompt actually changes for
      // an existing row.
      protected override fun createQuery(): String = "UPDATE `persona_prompts` SET `personaId` = ?,`systemPrompt` = ? WHERE `personaId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonaPromptEntity) {
        statement.bindText(1, entity.personaId)
        statement.bindText(2, entity.systemPrompt)
        statement.bindText(3, entity.personaId)
      }
    })
    this.__upsertAdapterOfPersonaEnabledToolEntity = EntityUpsertAdapter<PersonaEnabledToolEntity>(object : EntityInsertAdapter<PersonaEnabledToolEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `persona_enabled_tools` (`personaId`,`toolName`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonaEnabledToolEntity) {
        statement.bindText(1, entity.personaId)
        statement.bindText(2, entity.toolName)
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<PersonaEnabledToolEntity>() {
      // Matched on both key columns; only sortIndex can really change, since the SET values for
      // personaId and toolName equal the WHERE values.
      protected override fun createQuery(): String = "UPDATE `persona_enabled_tools` SET `personaId` = ?,`toolName` = ?,`sortIndex` = ? WHERE `personaId` = ? AND `toolName` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonaEnabledToolEntity) {
        statement.bindText(1, entity.personaId)
        statement.bindText(2, entity.toolName)
        statement.bindLong(3, entity.sortIndex.toLong())
        statement.bindText(4, entity.personaId)
        statement.bindText(5, entity.toolName)
      }
    })
  }

  /**
   * Runs the inherited replaceAll in a suspending transaction, so any helper calls it makes share
   * one transaction and a failure part way leaves none of them applied.
   */
  public override suspend fun replaceAll(writeModels: List<PersonaWriteModel>): Unit = performInTransactionSuspending(__db) {
    super@PersonaAggregateDao_Impl.replaceAll(writeModels)
  }

  /**
   * The flags ask for a writable connection inside a transaction, so a whole list is upserted
   * atomically; an empty list writes nothing.
   */
  protected override suspend fun upsertPersonas(entities: List<PersonaEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPersonaEntity.upsert(_connection, entities)
  }

  /**
   * Upserts prompt rows in one transaction; an existing personaId is updated in place rather than
   * duplicated.
   */
  protected override suspend fun upsertPrompts(entities: List<PersonaPromptEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPersonaPromptEntity.upsert(_connection, entities)
  }

  /**
   * Upserts tool rows in one transaction; an existing (personaId, toolName) pair only has its
   * sortIndex rewritten.
   */
  protected override suspend fun upsertEnabledTools(entities: List<PersonaEnabledToolEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPersonaEnabledToolEntity.upsert(_connection, entities)
  }

  /**
   * Emits the full aggregate list and emits it again after any write to persona_profiles,
   * persona_prompts or persona_enabled_tools, since all three tables are listed as observed.
   */
  public override fun observePersonaAggregates(): Flow<List<PersonaAggregate>> {
    // Profiles come out ordered by sortIndex, and ties are broken by updatedAt, oldest first; for
    // example sortIndex 0 at time 5 comes before sortIndex 0 at time 9, and both come before
    // sortIndex 1.
    val _sql: String = "SELECT * FROM persona_profiles ORDER BY sortIndex ASC, updatedAt ASC"
    // The true argument runs each query in a transaction, so the profile scan and the two child
    // queries read one consistent state of the tables.
    return createFlow(__db, true, arrayOf("persona_prompts", "persona_enabled_tools", "persona_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfDefaultProviderId: Int = getColumnIndexOrThrow(_stmt, "defaultProviderId")
        val _columnIndexOfMaxContextMessages: Int = getColumnIndexOrThrow(_stmt, "maxContextMessages")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Maps from persona id to that persona's children; they are filled in two phases: keys
        // with empty lists first, then the rows from the child queries.
        val _collectionPrompts: ArrayMap<String, MutableList<PersonaPromptEntity>> = ArrayMap<String, MutableList<PersonaPromptEntity>>()
        val _collectionEnabledTools: ArrayMap<String, MutableList<PersonaEnabledToolEntity>> = ArrayMap<String, MutableList<PersonaEnabledToolEntity>>()
        // First pass over the profile rows: it only registers every id as a key, so that each
        // persona has a list even when it has no children.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The containsKey check keeps one list per id, so repeating an id cannot replace a list
          // that already exists.
          if (!_collectionPrompts.containsKey(_tmpKey)) {
            _collectionPrompts.put(_tmpKey, mutableListOf<PersonaPromptEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionEnabledTools.containsKey(_tmpKey_1)) {
            _collectionEnabledTools.put(_tmpKey_1, mutableListOf<PersonaEnabledToolEntity>())
          }
        }
        // Rewinds the profile statement so the second loop can step over the same rows again
        // without preparing the query a second time.
        _stmt.reset()
        // Fills the prompt lists, and then the tool lists, with one IN query each, bound to the
        // ids gathered in the first pass.
        __fetchRelationshippersonaPromptsAscomElverelAndroidDataDbPersonaPromptEntity(_connection, _collectionPrompts)
        __fetchRelationshippersonaEnabledToolsAscomElverelAndroidDataDbPersonaEnabledToolEntity(_connection, _collectionEnabledTools)
        val _result: MutableList<PersonaAggregate> = mutableListOf<PersonaAggregate>()
        // Second pass: builds a PersonaEntity from each row and attaches the lists that the
        // fetches have filled in.
        while (_stmt.step()) {
          val _item: PersonaAggregate
          val _tmpPersona: PersonaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpDefaultProviderId: String
          _tmpDefaultProviderId = _stmt.getText(_columnIndexOfDefaultProviderId)
          val _tmpMaxContextMessages: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits of larger stored values.
          _tmpMaxContextMessages = _stmt.getLong(_columnIndexOfMaxContextMessages).toInt()
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _tmpPersona = PersonaEntity(_tmpId,_tmpName,_tmpTag,_tmpDefaultProviderId,_tmpMaxContextMessages,_tmpEnabled,_tmpSortIndex,_tmpUpdatedAt)
          val _tmpPromptsCollection: MutableList<PersonaPromptEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // getValue cannot miss here, because the first pass added every id this pass sees; a
          // persona with no child rows gets an empty list.
          _tmpPromptsCollection = _collectionPrompts.getValue(_tmpKey_2)
          val _tmpEnabledToolsCollection: MutableList<PersonaEnabledToolEntity>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpEnabledToolsCollection = _collectionEnabledTools.getValue(_tmpKey_3)
          _item = PersonaAggregate(_tmpPersona,_tmpPromptsCollection,_tmpEnabledToolsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same two-pass read as observePersonaAggregates, but it runs once and returns a single snapshot
   * instead of a Flow.
   */
  public override suspend fun listPersonaAggregates(): List<PersonaAggregate> {
    val _sql: String = "SELECT * FROM persona_profiles ORDER BY sortIndex ASC, updatedAt ASC"
    // The flags ask for a read-only connection inside a transaction, so the profile rows and the
    // child rows come from one consistent state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfDefaultProviderId: Int = getColumnIndexOrThrow(_stmt, "defaultProviderId")
        val _columnIndexOfMaxContextMessages: Int = getColumnIndexOrThrow(_stmt, "maxContextMessages")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _collectionPrompts: ArrayMap<String, MutableList<PersonaPromptEntity>> = ArrayMap<String, MutableList<PersonaPromptEntity>>()
        val _collectionEnabledTools: ArrayMap<String, MutableList<PersonaEnabledToolEntity>> = ArrayMap<String, MutableList<PersonaEnabledToolEntity>>()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionPrompts.containsKey(_tmpKey)) {
            _collectionPrompts.put(_tmpKey, mutableListOf<PersonaPromptEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionEnabledTools.containsKey(_tmpKey_1)) {
            _collectionEnabledTools.put(_tmpKey_1, mutableListOf<PersonaEnabledToolEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshippersonaPromptsAscomElverelAndroidDataDbPersonaPromptEntity(_connection, _collectionPrompts)
        __fetchRelationshippersonaEnabledToolsAscomElverelAndroidDataDbPersonaEnabledToolEntity(_connection, _collectionEnabledTools)
        val _result: MutableList<PersonaAggregate> = mutableListOf<PersonaAggregate>()
        while (_stmt.step()) {
          val _item: PersonaAggregate
          val _tmpPersona: PersonaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpDefaultProviderId: String
          _tmpDefaultProviderId = _stmt.getText(_columnIndexOfDefaultProviderId)
          val _tmpMaxContextMessages: Int
          _tmpMaxContextMessages = _stmt.getLong(_columnIndexOfMaxContextMessages).toInt()
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _tmpPersona = PersonaEntity(_tmpId,_tmpName,_tmpTag,_tmpDefaultProviderId,_tmpMaxContextMessages,_tmpEnabled,_tmpSortIndex,_tmpUpdatedAt)
          val _tmpPromptsCollection: MutableList<PersonaPromptEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpPromptsCollection = _collectionPrompts.getValue(_tmpKey_2)
          val _tmpEnabledToolsCollection: MutableList<PersonaEnabledToolEntity>
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpEnabledToolsCollection = _collectionEnabledTools.getValue(_tmpKey_3)
          _item = PersonaAggregate(_tmpPersona,_tmpPromptsCollection,_tmpEnabledToolsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the profile rows only; prompt rows and tool rows are not counted.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM persona_profiles"
    // Read-only, and no transaction is needed, since this is a single statement.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns one row; the 0 branch is only a fallback for the case where no row
        // comes back.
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
   * Deletes every profile whose id is not in ids; child rows are not touched here and have to be
   * deleted by the separate delete helpers.
   */
  protected override suspend fun deleteMissingPersonas(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM persona_profiles WHERE id NOT IN (")
    val _inputSize: Int = ids.size
    // Adds one ? per id, so 3 ids give NOT IN (?,?,?); with an empty list the SQL becomes NOT IN
    // (), which SQLite treats as true for every row, so every profile is deleted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Ids are bound in list order starting at index 1, matching the placeholders; the statement is
    // closed in finally even if binding or stepping throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every profile row in one statement; the prompt and tool tables are not touched by it.
   */
  protected override suspend fun clearPersonas() {
    val _sql: String = "DELETE FROM persona_profiles"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the prompt rows of the given personas; an empty list produces IN (), which matches no
   * rows, so nothing is deleted.
   */
  protected override suspend fun deletePrompts(personaIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM persona_prompts WHERE personaId IN (")
    val _inputSize: Int = personaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in personaIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the tool rows of the given personas in the same way; with an empty list nothing is
   * deleted.
   */
  protected override suspend fun deleteEnabledTools(personaIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM persona_enabled_tools WHERE personaId IN (")
    val _inputSize: Int = personaIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        for (_item: String in personaIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds to each list in _map the prompt rows whose personaId equals that list's key; rows for ids
   * that are not keys are skipped.
   */
  private fun __fetchRelationshippersonaPromptsAscomElverelAndroidDataDbPersonaPromptEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<PersonaPromptEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    // No personas means no query at all; the statement is never prepared.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // More than 999 keys would exceed SQLite's usual limit on bound parameters, so the map is
    // split into smaller maps and this method runs on each of them.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshippersonaPromptsAscomElverelAndroidDataDbPersonaPromptEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Worked case: keys "a" and "b" give WHERE personaId IN (?,?), bound as "a" then "b"; a row
    // with personaId "b" is then added to the list under key "b".
    _stringBuilder.append("SELECT `personaId`,`systemPrompt` FROM `persona_prompts` WHERE `personaId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared and bound before the try, so the finally block below only covers
    // stepping through the rows.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binding follows the iteration order of the key set; the result is the same in any order,
    // because each row is matched back by its key.
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no personaId column, no lists are filled and they stay empty; the return
      // still passes through finally, so the statement is closed.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "personaId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions that follow the SELECT column list: personaId is 0 and systemPrompt is 1.
      val _columnIndexOfPersonaId: Int = 0
      val _columnIndexOfSystemPrompt: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Matches each child row to its persona's list; no ORDER BY is used, so the order inside a
        // list is whatever SQLite returns.
        val _tmpRelation: MutableList<PersonaPromptEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: PersonaPromptEntity
          val _tmpPersonaId: String
          _tmpPersonaId = _stmt.getText(_columnIndexOfPersonaId)
          val _tmpSystemPrompt: String
          _tmpSystemPrompt = _stmt.getText(_columnIndexOfSystemPrompt)
          _item_1 = PersonaPromptEntity(_tmpPersonaId,_tmpSystemPrompt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Tool counterpart of the prompt fetch: it fills each persona's list with the rows from
   * persona_enabled_tools whose personaId matches the key.
   */
  private fun __fetchRelationshippersonaEnabledToolsAscomElverelAndroidDataDbPersonaEnabledToolEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<PersonaEnabledToolEntity>>) {
    val __mapKeySet_1: Set<String> = _map.keys
    if (__mapKeySet_1.isEmpty()) {
      return
    }
    // The same split into chunks happens here once there are more than 999 persona ids.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshippersonaEnabledToolsAscomElverelAndroidDataDbPersonaEnabledToolEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder_1: StringBuilder = StringBuilder()
    // Selects the three columns in the order used by the fixed indexes below; tools are not sorted
    // by sortIndex here.
    _stringBuilder_1.append("SELECT `personaId`,`toolName`,`sortIndex` FROM `persona_enabled_tools` WHERE `personaId` IN (")
    val _inputSize_1: Int = __mapKeySet_1.size
    appendPlaceholders(_stringBuilder_1, _inputSize_1)
    _stringBuilder_1.append(")")
    val _sql_1: String = _stringBuilder_1.toString()
    val _stmt_1: SQLiteStatement = _connection.prepare(_sql_1)
    var _argIndex_1: Int = 1
    for (_item_1: String in __mapKeySet_1) {
      _stmt_1.bindText(_argIndex_1, _item_1)
      _argIndex_1++
    }
    try {
      val _itemKeyIndex_1: Int = getColumnIndex(_stmt_1, "personaId")
      if (_itemKeyIndex_1 == -1) {
        return
      }
      // Positions follow the SELECT list: personaId is 0, toolName is 1 and sortIndex is 2.
      val _columnIndexOfPersonaId_1: Int = 0
      val _columnIndexOfToolName: Int = 1
      val _columnIndexOfSortIndex_1: Int = 2
      while (_stmt_1.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt_1.getText(_itemKeyIndex_1)
        val _tmpRelation_1: MutableList<PersonaEnabledToolEntity>? = _map[_tmpKey_1]
        if (_tmpRelation_1 != null) {
          val _item_2: PersonaEnabledToolEntity
          val _tmpPersonaId_1: String
          _tmpPersonaId_1 = _stmt_1.getText(_columnIndexOfPersonaId_1)
          val _tmpToolName: String
          _tmpToolName = _stmt_1.getText(_columnIndexOfToolName)
          val _tmpSortIndex_1: Int
          // sortIndex is read as Long and narrowed to Int, matching the way the insert adapter
          // stores it.
          _tmpSortIndex_1 = _stmt_1.getLong(_columnIndexOfSortIndex_1).toInt()
          _item_2 = PersonaEnabledToolEntity(_tmpPersonaId_1,_tmpToolName,_tmpSortIndex_1)
          _tmpRelation_1.add(_item_2)
        }
      }
    } finally {
      _stmt_1.close()
    }
  }

  /**
   * Every column maps directly to text or integer storage, so no type converters are listed for
   * this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
