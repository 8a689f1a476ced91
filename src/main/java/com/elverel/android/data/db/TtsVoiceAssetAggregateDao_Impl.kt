/*
 * Implements TtsVoiceAssetAggregateDao on a RoomDatabase with plain inserts and three flat
 * SELECTs. replaceAll wraps the delete-then-insert sequence in one transaction, so the asset
 * library is swapped as a unit: if any insert fails, the cleared rows return with the rollback.
 * Reads map each row to its entity by column name and return each table in its own sort order.
 * Joining clips and bindings to assets by assetId is left to the caller.
 */
package com.elverel.android.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

// Hand-written in the shape room-compiler 2.7 generates (Kotlin codegen).
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class TtsVoiceAssetAggregateDao_Impl(
  __db: RoomDatabase,
) : TtsVoiceAssetAggregateDao() {
  /**
   * Every method gets its connection through this database; no connection is kept between calls.
   */
  private val __db: RoomDatabase

  /**
   * These adapters only insert. INSERT OR ABORT makes a row that breaks a constraint fail its
   * statement and throw, instead of replacing the existing row.
   */
  private val __insertAdapterOfTtsVoiceAssetEntity: EntityInsertAdapter<TtsVoiceAssetEntity>

  private val __insertAdapterOfTtsVoiceClipEntity: EntityInsertAdapter<TtsVoiceClipEntity>

  private val __insertAdapterOfTtsVoiceProviderBindingEntity: EntityInsertAdapter<TtsVoiceProviderBindingEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTtsVoiceAssetEntity = object : EntityInsertAdapter<TtsVoiceAssetEntity>() {
      // The column list must line up with bind positions 1 through 9 below.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `tts_voice_assets` (`id`,`name`,`source`,`localPath`,`remoteUrl`,`durationMs`,`sampleRateHz`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TtsVoiceAssetEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.source)
        statement.bindText(4, entity.localPath)
        statement.bindText(5, entity.remoteUrl)
        // durationMs and the timestamps are bound as Longs; sampleRateHz is an Int widened to
        // Long.
        statement.bindLong(6, entity.durationMs)
        statement.bindLong(7, entity.sampleRateHz.toLong())
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.updatedAt)
      }
    }
    this.__insertAdapterOfTtsVoiceClipEntity = object : EntityInsertAdapter<TtsVoiceClipEntity>() {
      // A clip row references its asset through assetId, so it can only insert once that asset row
      // exists. This is why replaceAll inserts assets first.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `tts_voice_clips` (`id`,`assetId`,`localPath`,`durationMs`,`sampleRateHz`,`createdAt`,`sortIndex`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TtsVoiceClipEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.assetId)
        statement.bindText(3, entity.localPath)
        statement.bindLong(4, entity.durationMs)
        statement.bindLong(5, entity.sampleRateHz.toLong())
        statement.bindLong(6, entity.createdAt)
        // sortIndex is the only key that listClips orders by.
        statement.bindLong(7, entity.sortIndex.toLong())
      }
    }
    this.__insertAdapterOfTtsVoiceProviderBindingEntity = object : EntityInsertAdapter<TtsVoiceProviderBindingEntity>() {
      // Eleven columns are bound. lastVerifiedAt is bound with bindLong like createdAt, so every
      // binding row carries a value for it.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `tts_voice_provider_bindings` (`id`,`assetId`,`providerId`,`providerType`,`model`,`voiceId`,`displayName`,`createdAt`,`lastVerifiedAt`,`status`,`sortIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TtsVoiceProviderBindingEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.assetId)
        statement.bindText(3, entity.providerId)
        statement.bindText(4, entity.providerType)
        statement.bindText(5, entity.model)
        statement.bindText(6, entity.voiceId)
        statement.bindText(7, entity.displayName)
        statement.bindLong(8, entity.createdAt)
        statement.bindLong(9, entity.lastVerifiedAt)
        statement.bindText(10, entity.status)
        statement.bindLong(11, entity.sortIndex.toLong())
      }
    }
  }

  /**
   * Clears the assets and inserts the three lists inside one transaction, and each inner call
   * joins it. Empty lists leave an empty library. If two clips clash on a unique key, the second
   * insert aborts, the exception propagates, and the rollback restores the assets that clearAssets
   * removed.
   */
  public override suspend fun replaceAll(
    assets: List<TtsVoiceAssetEntity>,
    clips: List<TtsVoiceClipEntity>,
    bindings: List<TtsVoiceProviderBindingEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@TtsVoiceAssetAggregateDao_Impl.replaceAll(assets, clips, bindings)
  }

  /**
   * Each insert call is a write that asks for a transaction; inside replaceAll it reuses the outer
   * one.
   */
  protected override suspend fun insertAssets(entities: List<TtsVoiceAssetEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTtsVoiceAssetEntity.insert(_connection, entities)
  }

  protected override suspend fun insertClips(entities: List<TtsVoiceClipEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTtsVoiceClipEntity.insert(_connection, entities)
  }

  /**
   * Bindings go in last, after the assets they point to through assetId already exist.
   */
  protected override suspend fun insertBindings(entities: List<TtsVoiceProviderBindingEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTtsVoiceProviderBindingEntity.insert(_connection, entities)
  }

  /**
   * Returns every asset ordered by createdAt; an empty table gives an empty list.
   */
  public override suspend fun listAssets(): List<TtsVoiceAssetEntity> {
    val _sql: String = "SELECT * FROM tts_voice_assets ORDER BY createdAt ASC"
    // Read-only without a transaction, since one SELECT needs none. The three list calls are
    // separate reads, each seeing the state at its own moment.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfRemoteUrl: Int = getColumnIndexOrThrow(_stmt, "remoteUrl")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfSampleRateHz: Int = getColumnIndexOrThrow(_stmt, "sampleRateHz")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<TtsVoiceAssetEntity> = mutableListOf()
        // Each step yields one row. sampleRateHz comes back as a Long and is narrowed to Int to
        // match the entity.
        while (_stmt.step()) {
          _result.add(TtsVoiceAssetEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfSource),
            _stmt.getText(_columnIndexOfLocalPath),
            _stmt.getText(_columnIndexOfRemoteUrl),
            _stmt.getLong(_columnIndexOfDurationMs),
            _stmt.getLong(_columnIndexOfSampleRateHz).toInt(),
            _stmt.getLong(_columnIndexOfCreatedAt),
            _stmt.getLong(_columnIndexOfUpdatedAt),
          ))
        }
        // Becomes performSuspending's result; the finally block has closed the statement by the
        // time it is returned.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the clips of all assets in one list ordered by sortIndex alone. For example, two
   * assets that each have clips at sortIndex 0 and 1 come back as both 0s, then both 1s.
   */
  public override suspend fun listClips(): List<TtsVoiceClipEntity> {
    val _sql: String = "SELECT * FROM tts_voice_clips ORDER BY sortIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "assetId")
        val _columnIndexOfLocalPath: Int = getColumnIndexOrThrow(_stmt, "localPath")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfSampleRateHz: Int = getColumnIndexOrThrow(_stmt, "sampleRateHz")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<TtsVoiceClipEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(TtsVoiceClipEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfAssetId),
            _stmt.getText(_columnIndexOfLocalPath),
            _stmt.getLong(_columnIndexOfDurationMs),
            _stmt.getLong(_columnIndexOfSampleRateHz).toInt(),
            _stmt.getLong(_columnIndexOfCreatedAt),
            _stmt.getLong(_columnIndexOfSortIndex).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same rule as listClips: the bindings of all assets are sorted only by sortIndex.
   */
  public override suspend fun listBindings(): List<TtsVoiceProviderBindingEntity> {
    val _sql: String = "SELECT * FROM tts_voice_provider_bindings ORDER BY sortIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAssetId: Int = getColumnIndexOrThrow(_stmt, "assetId")
        val _columnIndexOfProviderId: Int = getColumnIndexOrThrow(_stmt, "providerId")
        val _columnIndexOfProviderType: Int = getColumnIndexOrThrow(_stmt, "providerType")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voiceId")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastVerifiedAt: Int = getColumnIndexOrThrow(_stmt, "lastVerifiedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _result: MutableList<TtsVoiceProviderBindingEntity> = mutableListOf()
        // Constructor arguments follow the entity's parameter order. getColumnIndexOrThrow
        // resolved each position by name, so the SELECT * column order does not matter.
        while (_stmt.step()) {
          _result.add(TtsVoiceProviderBindingEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfAssetId),
            _stmt.getText(_columnIndexOfProviderId),
            _stmt.getText(_columnIndexOfProviderType),
            _stmt.getText(_columnIndexOfModel),
            _stmt.getText(_columnIndexOfVoiceId),
            _stmt.getText(_columnIndexOfDisplayName),
            _stmt.getLong(_columnIndexOfCreatedAt),
            _stmt.getLong(_columnIndexOfLastVerifiedAt),
            _stmt.getText(_columnIndexOfStatus),
            _stmt.getLong(_columnIndexOfSortIndex).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every asset. As the first step of replaceAll, it lets the inserts that follow start
   * from an empty library.
   */
  protected override suspend fun clearAssets() {
    val _sql: String = "DELETE FROM tts_voice_assets"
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

  public companion object {
    /**
     * No type converters are registered; every column maps directly to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
