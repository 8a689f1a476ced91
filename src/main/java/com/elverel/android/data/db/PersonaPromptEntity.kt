/*
 * Holds at most one system prompt per persona, because personaId is the primary key, and the row
 * is deleted together with its persona.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "persona_prompts",
    foreignKeys = [
        ForeignKey(entity = PersonaEntity::class, parentColumns = ["id"], childColumns = ["personaId"], onDelete = ForeignKey.CASCADE),
    ],
)
data class PersonaPromptEntity(
    @PrimaryKey val personaId: String,
    val systemPrompt: String,
)
