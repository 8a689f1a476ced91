package com.elverel.android.data.db

import androidx.room.Dao

/**
 * Reads and writes voice assets with their clips and bindings. Its queries come with the
 * repositories that run them.
 */
@Dao
abstract class TtsVoiceAssetAggregateDao
