/*
 * Holds at most one text rule row per config profile, because configId is the whole primary key,
 * and drops that row when the profile is deleted.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "config_text_rules",
    foreignKeys = [
        ForeignKey(entity = ConfigProfileEntity::class, parentColumns = ["id"], childColumns = ["configId"], onDelete = ForeignKey.CASCADE),
    ],
)
data class ConfigTextRuleEntity(
    @PrimaryKey val configId: String,
    val imageCaptionPrompt: String,
)
