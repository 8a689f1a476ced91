/*
 * Implements ProviderAggregateDao on a RoomDatabase, with one upsert adapter per table for writes.
 * The aggregate read builds ProviderAggregate trees by loading the providers first, then filling
 * their capability and voice option lists with batched IN queries. replaceAll opens the
 * transaction that every delete and upsert step of the abstract method runs inside, so a failed
 * step leaves the stored set as it was. The provider read walks the same prepared statement twice:
 * first to collect ids, then, after the child lists are filled, to build the entities. The child
 * fetches must therefore run between the two passes.
 */
package com.elverel.android.data.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class ProviderAggregateDao_Impl(
  __db: RoomDatabase,
) : ProviderAggregateDao() {
  /**
   * Every method gets its connection through this database; no connection is held between calls.
   */
  private val __db: RoomDatabase

  /**
   * Inserts a provider row. When the insert hits a key conflict, it runs the UPDATE keyed by id
   * instead.
   */
  private val __upsertAdapterOfProviderEntity: EntityUpsertAdapter<ProviderEntity>

  /**
   * Both columns form the key, so the update half rewrites a row with its own values. A repeated
   * pair in one batch therefore ends up as a single row.
   */
  private val __upsertAdapterOfProviderCapabilityEntity: EntityUpsertAdapter<ProviderCapabilityEntity>

  /**
   * On a key conflict, the update matches providerId and voiceOption and rewrites sortIndex. For a
   * pair repeated in one batch, the later sortIndex is kept.
   */
  private val __upsertAdapterOfProviderTtsVoiceOptionEntity: EntityUpsertAdapter<ProviderTtsVoiceOptionEntity>
  /**
   * Builds the three adapters once per DAO instance; their SQL is fixed and only the bind
   * callbacks read each entity.
   */
  init {
    this.__db = __db
    this.__upsertAdapterOfProviderEntity = EntityUpsertAdapter<ProviderEntity>(object : EntityInsertAdapter<ProviderEntity>() {
      // The column order here must match the positions that __bindProviderEntity binds, 1 through
      // 15.
      protected override fun createQuery(): String = "INSERT INTO `provider_profiles` (`id`,`name`,`baseUrl`,`model`,`providerType`,`apiKey`,`enabled`,`multimodalRuleSupport`,`multimodalProbeSupport`,`nativeStreamingRuleSupport`,`nativeStreamingProbeSupport`,`sttProbeSupport`,`ttsProbeSupport`,`sortIndex`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProviderEntity) {
        __bindProviderEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ProviderEntity>() {
      // Sets every column, id included, and finds the row through the sixteenth parameter.
      protected override fun createQuery(): String = "UPDATE `provider_profiles` SET `id` = ?,`name` = ?,`baseUrl` = ?,`model` = ?,`providerType` = ?,`apiKey` = ?,`enabled` = ?,`multimodalRuleSupport` = ?,`multimodalProbeSupport` = ?,`nativeStreamingRuleSupport` = ?,`nativeStreamingProbeSupport` = ?,`sttProbeSupport` = ?,`ttsProbeSupport` = ?,`sortIndex` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProviderEntity) {
        __bindProviderEntity(statement, entity)
        // Parameter 16 feeds the WHERE id. Since it is the same id bound at position 1, the key
        // itself never changes through this path.
        statement.bindText(16, entity.id)
      }
    })
    this.__upsertAdapterOfProviderCapabilityEntity = EntityUpsertAdapter<ProviderCapabilityEntity>(object : EntityInsertAdapter<ProviderCapabilityEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `provider_capabilities` (`providerId`,`capability`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProviderCapabilityEntity) {
        statement.bindText(1, entity.providerId)
        statement.bindText(2, entity.capability)
      }
    }, object : EntityDeleteOrUpdateAdapter<ProviderCapabilityEntity>() {
      protected override fun createQuery(): String = "UPDATE `provider_capabilities` SET `providerId` = ?,`capability` = ? WHERE `providerId` = ? AND `capability` = ?"

      // Binds the pair twice: positions 1 and 2 for SET, and 3 and 4 for the WHERE match.
      protected override fun bind(statement: SQLiteStatement, entity: ProviderCapabilityEntity) {
        statement.bindText(1, entity.providerId)
        statement.bindText(2, entity.capability)
        statement.bindText(3, entity.providerId)
        statement.bindText(4, entity.capability)
      }
    })
    this.__upsertAdapterOfProviderTtsVoiceOptionEntity = EntityUpsertAdapter<ProviderTtsVoiceOptionEntity>(object : EntityInsertAdapter<ProviderTtsVoiceOptionEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `provider_tts_voice_options` (`providerId`,`voiceOption`,`sortIndex`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProviderTtsVoiceOptionEntity) {
        statement.bindText(1, entity.providerId)
        statement.bindText(2, entity.voiceOption)
        // sortIndex is an Int, widened to Long because bindLong is the integer bind used
        // throughout.
        statement.bindLong(3, entity.sortIndex.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ProviderTtsVoiceOptionEntity>() {
      protected override fun createQuery(): String = "UPDATE `provider_tts_voice_options` SET `providerId` = ?,`voiceOption` = ?,`sortIndex` = ? WHERE `providerId` = ? AND `voiceOption` = ?"

      // Positions 4 and 5 repeat the key for the WHERE clause, so sortIndex is the only column
      // whose value can change.
      protected override fun bind(statement: SQLiteStatement, entity: ProviderTtsVoiceOptionEntity) {
        statement.bindText(1, entity.providerId)
        statement.bindText(2, entity.voiceOption)
        statement.bindLong(3, entity.sortIndex.toLong())
        statement.bindText(4, entity.providerId)
        statement.bindText(5, entity.voiceOption)
      }
    })
  }

  /**
   * Shared by the insert and update adapters so that both bind the fifteen columns in the same
   * order. The UPDATE adds only parameter 16.
   */
  private fun __bindProviderEntity(statement: SQLiteStatement, entity: ProviderEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.baseUrl)
    statement.bindText(4, entity.model)
    statement.bindText(5, entity.providerType)
    statement.bindText(6, entity.apiKey)
    // Booleans are stored as 1 or 0. listProviderAggregates turns any nonzero value back into
    // true.
    statement.bindLong(7, (if (entity.enabled) 1 else 0).toLong())
    statement.bindText(8, entity.multimodalRuleSupport)
    statement.bindText(9, entity.multimodalProbeSupport)
    statement.bindText(10, entity.nativeStreamingRuleSupport)
    statement.bindText(11, entity.nativeStreamingProbeSupport)
    statement.bindText(12, entity.sttProbeSupport)
    statement.bindText(13, entity.ttsProbeSupport)
    statement.bindLong(14, entity.sortIndex.toLong())
    // updatedAt is bound as a Long. It is also the second sort key of the list query, after
    // sortIndex.
    statement.bindLong(15, entity.updatedAt)
  }

  /**
   * Runs the abstract method's deletes and upserts inside one transaction, and each inner
   * performSuspending call joins it. An exception from any step rolls back the whole replacement,
   * including the deletes already made.
   */
  public override suspend fun replaceAll(writeModels: List<ProviderWriteModel>): Unit = performInTransactionSuspending(__db) {
    super@ProviderAggregateDao_Impl.replaceAll(writeModels)
  }

  /**
   * Each upsert is a write that asks for a transaction; inside replaceAll it reuses the outer one.
   */
  protected override suspend fun upsertProviders(entities: List<ProviderEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProviderEntity.upsert(_connection, entities)
  }

  protected override suspend fun upsertCapabilities(entities: List<ProviderCapabilityEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProviderCapabilityEntity.upsert(_connection, entities)
  }

  protected override suspend fun upsertTtsVoiceOptions(entities: List<ProviderTtsVoiceOptionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProviderTtsVoiceOptionEntity.upsert(_connection, entities)
  }

  /**
   * Reads every provider ordered by sortIndex, then updatedAt, and pairs each with its capability
   * and voice option lists. A provider with no child rows gets two empty lists rather than being
   * dropped.
   */
  public override suspend fun listProviderAggregates(): List<ProviderAggregate> {
    val _sql: String = "SELECT * FROM provider_profiles ORDER BY sortIndex ASC, updatedAt ASC"
    // Read-only but inside a transaction, so the parent rows and both child queries see the same
    // committed state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfProviderType: Int = getColumnIndexOrThrow(_stmt, "providerType")
        val _columnIndexOfApiKey: Int = getColumnIndexOrThrow(_stmt, "apiKey")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfMultimodalRuleSupport: Int = getColumnIndexOrThrow(_stmt, "multimodalRuleSupport")
        val _columnIndexOfMultimodalProbeSupport: Int = getColumnIndexOrThrow(_stmt, "multimodalProbeSupport")
        val _columnIndexOfNativeStreamingRuleSupport: Int = getColumnIndexOrThrow(_stmt, "nativeStreamingRuleSupport")
        val _columnIndexOfNativeStreamingProbeSupport: Int = getColumnIndexOrThrow(_stmt, "nativeStreamingProbeSupport")
        val _columnIndexOfSttProbeSupport: Int = getColumnIndexOrThrow(_stmt, "sttProbeSupport")
        val _columnIndexOfTtsProbeSupport: Int = getColumnIndexOrThrow(_stmt, "ttsProbeSupport")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Keyed by provider id. Each list starts empty and the child fetches append into it, so
        // the map values become the results.
        val _collectionCapabilities: ArrayMap<String, MutableList<ProviderCapabilityEntity>> = ArrayMap<String, MutableList<ProviderCapabilityEntity>>()
        val _collectionTtsVoiceOptions: ArrayMap<String, MutableList<ProviderTtsVoiceOptionEntity>> = ArrayMap<String, MutableList<ProviderTtsVoiceOptionEntity>>()
        // The first pass only registers each id with an empty list in both maps.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCapabilities.containsKey(_tmpKey)) {
            _collectionCapabilities.put(_tmpKey, mutableListOf<ProviderCapabilityEntity>())
          }
          if (!_collectionTtsVoiceOptions.containsKey(_tmpKey)) {
            _collectionTtsVoiceOptions.put(_tmpKey, mutableListOf<ProviderTtsVoiceOptionEntity>())
          }
        }
        // Rewinds the statement so the second pass reads the same rows again without preparing a
        // new query.
        _stmt.reset()
        // Must run before the second pass reads the lists; moved later, it would leave every
        // aggregate with empty children.
        __fetchRelationshipproviderCapabilitiesAscomElverelAndroidDataDbProviderCapabilityEntity(_connection, _collectionCapabilities)
        __fetchRelationshipproviderTtsVoiceOptionsAscomElverelAndroidDataDbProviderTtsVoiceOptionEntity(_connection, _collectionTtsVoiceOptions)
        val _result: MutableList<ProviderAggregate> = mutableListOf<ProviderAggregate>()
        // The second pass builds each ProviderEntity in constructor order, reading each value
        // through the column index resolved by name above.
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpProvider: ProviderEntity = ProviderEntity(
            _tmpId,
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfBaseUrl),
            _stmt.getText(_columnIndexOfModel),
            _stmt.getText(_columnIndexOfProviderType),
            _stmt.getText(_columnIndexOfApiKey),
            _stmt.getLong(_columnIndexOfEnabled).toInt() != 0,
            _stmt.getText(_columnIndexOfMultimodalRuleSupport),
            _stmt.getText(_columnIndexOfMultimodalProbeSupport),
            _stmt.getText(_columnIndexOfNativeStreamingRuleSupport),
            _stmt.getText(_columnIndexOfNativeStreamingProbeSupport),
            _stmt.getText(_columnIndexOfSttProbeSupport),
            _stmt.getText(_columnIndexOfTtsProbeSupport),
            _stmt.getLong(_columnIndexOfSortIndex).toInt(),
            _stmt.getLong(_columnIndexOfUpdatedAt),
          )
          // getValue cannot miss here, because the first pass put every id from this statement
          // into both maps.
          _result.add(ProviderAggregate(_tmpProvider, _collectionCapabilities.getValue(_tmpId), _collectionTtsVoiceOptions.getValue(_tmpId)))
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a child fetch
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Hands the SQL up to the open parenthesis, plus the ids, to executeWithIdList. replaceAll never
   * calls this with an empty list, since it takes clearProviders instead.
   */
  protected override suspend fun deleteMissingProviders(ids: List<String>): Unit = __db.executeWithIdList("DELETE FROM provider_profiles WHERE id NOT IN (", ids)

  /**
   * Deletes every provider; the provider_capabilities rows go with them by cascade.
   */
  protected override suspend fun clearProviders() {
    val _sql: String = "DELETE FROM provider_profiles"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the child rows of the listed providers so that the upserts that follow rebuild each
   * set exactly from the write models.
   */
  protected override suspend fun deleteCapabilities(providerIds: List<String>): Unit = __db.executeWithIdList("DELETE FROM provider_capabilities WHERE providerId IN (", providerIds)

  protected override suspend fun deleteTtsVoiceOptions(providerIds: List<String>): Unit = __db.executeWithIdList("DELETE FROM provider_tts_voice_options WHERE providerId IN (", providerIds)

  /**
   * Fills each list in _map with the capability rows whose providerId matches its key.
   */
  private fun __fetchRelationshipproviderCapabilitiesAscomElverelAndroidDataDbProviderCapabilityEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ProviderCapabilityEntity>>) {
    // With no providers there is nothing to fetch, so no query runs.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchArrayMap splits the map into batches of at most 999 and calls
    // this method on each, keeping every IN list within SQLite's long-standing bound-parameter
    // limit. For example, 2500 ids run as three queries: 999, 999 and 502.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipproviderCapabilitiesAscomElverelAndroidDataDbProviderCapabilityEntity(_connection, _tmpMap)
      }
      return
    }
    // Column 0 is providerId and selects the list. The lookup is null-safe, so a row whose key is
    // not in this batch is skipped. The query sets no ORDER BY, so each list keeps the order in
    // which the rows arrive.
    _connection.readChildRows("SELECT `providerId`,`capability` FROM `provider_capabilities` WHERE `providerId` IN (", _map.keys) { _stmt ->
      _map[_stmt.getText(0)]?.add(ProviderCapabilityEntity(_stmt.getText(0), _stmt.getText(1)))
    }
  }

  /**
   * Follows the same scheme as the capability fetch, including the empty-map return and the
   * 999-key batching.
   */
  private fun __fetchRelationshipproviderTtsVoiceOptionsAscomElverelAndroidDataDbProviderTtsVoiceOptionEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ProviderTtsVoiceOptionEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipproviderTtsVoiceOptionsAscomElverelAndroidDataDbProviderTtsVoiceOptionEntity(_connection, _tmpMap)
      }
      return
    }
    // sortIndex is read into each entity, but the query applies no ORDER BY to it. The list order
    // is the order in which the rows arrive.
    _connection.readChildRows("SELECT `providerId`,`voiceOption`,`sortIndex` FROM `provider_tts_voice_options` WHERE `providerId` IN (", _map.keys) { _stmt ->
      _map[_stmt.getText(0)]?.add(ProviderTtsVoiceOptionEntity(_stmt.getText(0), _stmt.getText(1), _stmt.getLong(2).toInt()))
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps directly to String, Long, Int or
     * Boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
