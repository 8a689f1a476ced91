/*
 * Wraps a store as a zero-argument callable whose invoke returns that store's defaultSessions();
 * the superclass arguments give the name, owner class and JVM signature that reflection reports.
 */
package com.elverel.android.feature.conversation.data

import com.elverel.android.model.chat.ConversationSession
import kotlin.jvm.internal.FunctionReferenceImpl

// 绑定到 FeatureConversationRepositoryStore.defaultSessions 的函数引用
private class DefaultSessionsReference(
    receiver: FeatureConversationRepositoryStore,
) : FunctionReferenceImpl(
    0,
    receiver,
    FeatureConversationRepositoryStore::class.java,
    "defaultSessions",
    "defaultSessions()Ljava/util/List;",
    0,
), () -> Any? {
    override fun invoke(): List<ConversationSession> =
        (receiver as FeatureConversationRepositoryStore).defaultSessions()
}
