package com.elverel.android.data.db

import androidx.room.Dao

/**
 * Reads and writes plugin catalog sources, entries and versions. Its queries come with the
 * repositories that run them.
 */
@Dao
interface PluginCatalogDao
