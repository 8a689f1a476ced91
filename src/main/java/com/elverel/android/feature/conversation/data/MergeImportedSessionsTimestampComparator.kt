/*
 * Orders messages by ascending timestamp, with equal timestamps comparing as 0; used to sort
 * imported sessions' messages before they are written.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.model.chat.ConversationMessage

// 按消息时间戳升序排序
internal class MergeImportedSessionsTimestampComparator : Comparator<ConversationMessage> {
    override fun compare(a: ConversationMessage, b: ConversationMessage): Int {
        return compareValues(a.timestamp, b.timestamp)
    }
}
