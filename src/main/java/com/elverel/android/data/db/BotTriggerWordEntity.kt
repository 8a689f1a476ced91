/*
 * Lists the trigger words of a bot in sortIndex order; a word appears at most once per bot, and
 * the rows are deleted with their bots row.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "bot_trigger_words",
    primaryKeys = ["botId", "word"],
    foreignKeys = [
        ForeignKey(entity = BotEntity::class, parentColumns = ["id"], childColumns = ["botId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["botId", "sortIndex"])],
)
data class BotTriggerWordEntity(
    val botId: String,
    val word: String,
    val sortIndex: Int,
)
