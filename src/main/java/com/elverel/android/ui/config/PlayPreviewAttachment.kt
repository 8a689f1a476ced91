package com.elverel.android.ui.config

import android.content.Context
import android.media.MediaPlayer
import android.util.Base64
import com.elverel.android.model.chat.ConversationAttachment
import java.io.File

/**
 * Plays a synthesized clip: inline base64 audio is written to the cache first, a remote clip is
 * streamed from its URL. Throws when the clip has no audio or the player cannot prepare it.
 */
internal fun playPreviewAttachment(context: Context, attachment: ConversationAttachment) {
    val source = when {
        attachment.base64Data.isNotBlank() -> File(context.cacheDir, "voice-preview-${attachment.id}")
            .apply { writeBytes(Base64.decode(attachment.base64Data, Base64.DEFAULT)) }.absolutePath
        attachment.remoteUrl.isNotBlank() -> attachment.remoteUrl
        else -> throw IllegalStateException("Preview has no audio")
    }
    val player = MediaPlayer()
    try {
        player.setDataSource(source)
        player.prepare()
    } catch (error: Exception) {
        player.release()
        throw error
    }
    player.setOnCompletionListener { it.release() }
    player.start()
}
