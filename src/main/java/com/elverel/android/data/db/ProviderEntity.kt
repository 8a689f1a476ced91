/*
 * Defines the provider_profiles row that provider_capabilities rows reference through providerId.
 * ProviderAggregateDao lists these rows by sortIndex, then updatedAt.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "provider_profiles",
)
/**
 * enabled is stored as 1 or 0. sortIndex is widened to Long on write and narrowed back to Int on
 * read.
 */
data class ProviderEntity(
    @PrimaryKey val id: String,
    val name: String,
    val baseUrl: String,
    val model: String,
    val providerType: String,
    val apiKey: String,
    val enabled: Boolean,
    val multimodalRuleSupport: String,
    val multimodalProbeSupport: String,
    val nativeStreamingRuleSupport: String,
    val nativeStreamingProbeSupport: String,
    val sttProbeSupport: String,
    val ttsProbeSupport: String,
    val sortIndex: Int,
    val updatedAt: Long,
)
