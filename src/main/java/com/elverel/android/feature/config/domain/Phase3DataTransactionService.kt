/*
 * Declares suspending deletion of bot and config profiles by id.
 */
package com.elverel.android.feature.config.domain

interface Phase3DataTransactionService {
    suspend fun deleteBotProfile(botId: String)

    suspend fun deleteConfigProfile(profileId: String)
}
