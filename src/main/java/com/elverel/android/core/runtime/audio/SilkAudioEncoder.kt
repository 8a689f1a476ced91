package com.elverel.android.core.runtime.audio

import java.io.File

/** Encodes an audio file to the SILK format QQ voice messages use. */
interface SilkAudioEncoder {
    suspend fun encode(audioFile: File): File
}
