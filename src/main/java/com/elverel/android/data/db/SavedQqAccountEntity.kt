/*
 * Holds one saved account per uin with its display fields; sortIndex sets list order and updatedAt
 * breaks ties between equal values.
 */
package com.elverel.android.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
	tableName = "saved_qq_accounts",
	indices = [Index(value = ["sortIndex"]), Index(value = ["uin"], unique = true)],
)
data class SavedQqAccountEntity(
	@PrimaryKey val uin: String,
	val nickName: String,
	val avatarUrl: String,
	val sortIndex: Int,
	val updatedAt: Long,
)
