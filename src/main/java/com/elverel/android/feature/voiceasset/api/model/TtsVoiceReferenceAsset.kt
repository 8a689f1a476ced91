package com.elverel.android.feature.voiceasset.api.model

/** A reference voice the config's TTS voice choice lists: its id and name. */
data class TtsVoiceReferenceAsset(
    val id: String,
    val name: String,
)
