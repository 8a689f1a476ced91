/*
 * Stores each provider's voice options with a sortIndex; the composite key allows an option once
 * per provider, and deleting the provider cascades to its rows.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
	tableName = "provider_tts_voice_options",
	primaryKeys = ["providerId", "voiceOption"],
	foreignKeys = [
		ForeignKey(
			entity = ProviderEntity::class,
			parentColumns = ["id"],
			childColumns = ["providerId"],
			onDelete = ForeignKey.CASCADE,
		),
	],
	indices = [Index(value = ["providerId"]), Index(value = ["providerId", "sortIndex"])],
)
data class ProviderTtsVoiceOptionEntity(
	val providerId: String,
	val voiceOption: String,
	val sortIndex: Int,
)
