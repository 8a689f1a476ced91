/*
 * Maps one persona to a row; PersonaAggregateDao lists personas by sortIndex, so equal sortIndex
 * values fall back to updatedAt order.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "persona_profiles",
)
data class PersonaEntity(
    @PrimaryKey val id: String,
    val name: String,
    val tag: String,
    val defaultProviderId: String,
    val maxContextMessages: Int,
    val enabled: Boolean,
    val sortIndex: Int,
    val updatedAt: Long,
)
