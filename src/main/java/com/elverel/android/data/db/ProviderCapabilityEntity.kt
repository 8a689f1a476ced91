/*
 * Stores one capability string per provider. The (providerId, capability) key lets a provider hold
 * each capability at most once.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Deleting the provider_profiles row cascades here.
 */
@Entity(
    tableName = "provider_capabilities",
    primaryKeys = ["providerId", "capability"],
    foreignKeys = [
        ForeignKey(entity = ProviderEntity::class, parentColumns = ["id"], childColumns = ["providerId"], onDelete = ForeignKey.CASCADE),
    ],
)
data class ProviderCapabilityEntity(
    val providerId: String,
    val capability: String,
)
