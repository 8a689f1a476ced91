package com.elverel.android.data.db

import androidx.room.Dao

/**
 * Reads and writes providers with their capabilities and voice options. Its queries come with the
 * repositories that run them.
 */
@Dao
abstract class ProviderAggregateDao
