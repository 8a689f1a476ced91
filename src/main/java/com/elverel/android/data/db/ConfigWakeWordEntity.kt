/*
 * Stores the wake words of a config profile in sortIndex order; a word appears at most once per
 * profile, and the rows go when their profile is deleted.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "config_wake_words",
    primaryKeys = ["configId", "word"],
    foreignKeys = [
        ForeignKey(entity = ConfigProfileEntity::class, parentColumns = ["id"], childColumns = ["configId"], onDelete = ForeignKey.CASCADE),
    ],
    indices = [Index(value = ["configId", "sortIndex"])],
)
data class ConfigWakeWordEntity(
    val configId: String,
    val word: String,
    val sortIndex: Int,
)
