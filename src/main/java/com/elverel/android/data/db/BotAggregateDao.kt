package com.elverel.android.data.db

import androidx.room.Dao

/**
 * Reads and writes bots with their bound QQ uins and trigger words. Its queries come with the
 * repositories that run them.
 */
@Dao
abstract class BotAggregateDao
