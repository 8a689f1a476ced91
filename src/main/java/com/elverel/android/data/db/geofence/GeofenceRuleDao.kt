package com.elverel.android.data.db.geofence

import androidx.room.Dao

/**
 * Reads and writes geofence rules, regions, bindings and records. Its queries come with the
 * repositories that run them.
 */
@Dao
interface GeofenceRuleDao
