package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import androidx.room.Upsert

/**
 * Reads and writes bots with their bound QQ uins and trigger words, read as BotAggregate trees and
 * written as a whole set through replaceAll.
 */
@Dao
abstract class BotAggregateDao {
    /**
     * Makes the stored bots equal to writeModels: bots not listed are deleted (their rows cascade),
     * the uins and words of listed bots are rewritten, and the bots upserted.
     */
    @Transaction
    open suspend fun replaceAll(writeModels: List<BotWriteModel>) {
        val ids = writeModels.map { it.bot.id }
        if (ids.isEmpty()) {
            clearBots()
            return
        }
        deleteMissingBots(ids)
        deleteBoundQqUins(ids)
        deleteTriggerWords(ids)
        upsertBots(writeModels.map { it.bot })
        upsertBoundQqUins(writeModels.flatMap { it.boundQqUins })
        upsertTriggerWords(writeModels.flatMap { it.triggerWords })
    }

    @Transaction
    @Query("SELECT * FROM bots ORDER BY rowid ASC")
    abstract suspend fun listBotAggregates(): List<BotAggregate>

    @Upsert
    protected abstract suspend fun upsertBots(entities: List<BotEntity>)

    @Upsert
    protected abstract suspend fun upsertBoundQqUins(entities: List<BotBoundQqUinEntity>)

    @Upsert
    protected abstract suspend fun upsertTriggerWords(entities: List<BotTriggerWordEntity>)

    @Query("DELETE FROM bots WHERE id NOT IN (:ids)")
    protected abstract suspend fun deleteMissingBots(ids: List<String>)

    @Query("DELETE FROM bots")
    protected abstract suspend fun clearBots()

    @Query("DELETE FROM bot_bound_qq_uins WHERE botId IN (:botIds)")
    protected abstract suspend fun deleteBoundQqUins(botIds: List<String>)

    @Query("DELETE FROM bot_trigger_words WHERE botId IN (:botIds)")
    protected abstract suspend fun deleteTriggerWords(botIds: List<String>)
}

/** One bots row with its bound uins and trigger words, matched on botId. */
data class BotAggregate(
    @Embedded val bot: BotEntity,
    @Relation(parentColumn = "id", entityColumn = "botId")
    val boundQqUins: List<BotBoundQqUinEntity>,
    @Relation(parentColumn = "id", entityColumn = "botId")
    val triggerWords: List<BotTriggerWordEntity>,
)

/** Groups one bot row with the uin and word rows that replaceAll writes for it. */
data class BotWriteModel(
    val bot: BotEntity,
    val boundQqUins: List<BotBoundQqUinEntity>,
    val triggerWords: List<BotTriggerWordEntity>,
)
