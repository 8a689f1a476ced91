/*
 * Maps a wire string to its enum constant; fromWireValue returns null for any unknown string, so
 * only "app_chat" resolves.
 */
package com.elverel.android.model.plugin

enum class AppChatLlm(val wireValue: String) {
    AppChat("app_chat");

    companion object {
        fun fromWireValue(value: String): AppChatLlm? =
            entries.firstOrNull { it.wireValue == value }
    }
}
