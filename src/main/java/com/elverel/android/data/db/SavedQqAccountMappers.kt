/*
 * Maps entities to SavedQqAccount and back; the model has no sortIndex or updatedAt, so toEntity
 * takes the order and stamps the current time.
 */
package com.elverel.android.data.db

import com.elverel.android.feature.qq.domain.model.SavedQqAccount

fun SavedQqAccountEntity.toModel() = SavedQqAccount(
	uin = uin,
	nickName = nickName,
	avatarUrl = avatarUrl,
)

fun SavedQqAccount.toEntity(sortIndex: Int) = SavedQqAccountEntity(
	uin = uin,
	nickName = nickName,
	avatarUrl = avatarUrl,
	sortIndex = sortIndex,
	updatedAt = System.currentTimeMillis(),
)
