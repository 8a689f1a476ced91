package com.elverel.android.data.db

import androidx.room.Dao

/**
 * Reads and writes conversations with their messages and attachments. Its queries come with the
 * repositories that run them.
 */
@Dao
abstract class ConversationAggregateDao
