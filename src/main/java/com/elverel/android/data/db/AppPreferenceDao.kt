package com.elverel.android.data.db

import androidx.room.Dao

/**
 * Reads and writes app_preferences. Its queries come with the repositories that run them.
 */
@Dao
interface AppPreferenceDao
