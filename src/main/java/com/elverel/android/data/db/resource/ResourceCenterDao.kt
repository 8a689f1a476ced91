package com.elverel.android.data.db.resource

import androidx.room.Dao

/**
 * Reads and writes resource center items and config projections. Its queries come with the
 * repositories that run them.
 */
@Dao
interface ResourceCenterDao
