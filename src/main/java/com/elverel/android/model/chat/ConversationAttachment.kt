package com.elverel.android.model.chat

/** The file travels inline as base64Data, or by remoteUrl when that is set instead. */
data class ConversationAttachment(
    val id: String,
    val type: String,
    val mimeType: String,
    val fileName: String = "",
    val base64Data: String = "",
    val remoteUrl: String = "",
)
