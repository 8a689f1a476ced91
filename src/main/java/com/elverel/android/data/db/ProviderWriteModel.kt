/*
 * Bundles a provider row with its capability and voice option rows so they can be written
 * together.
 */
package com.elverel.android.data.db

data class ProviderWriteModel(
	val provider: ProviderEntity,
	val capabilities: List<ProviderCapabilityEntity>,
	val ttsVoiceOptions: List<ProviderTtsVoiceOptionEntity>,
)
