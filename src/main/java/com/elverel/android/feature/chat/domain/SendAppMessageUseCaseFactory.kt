/*
 * Builds SendAppMessageUseCase objects that share the injected conversation repository, each
 * paired with a runtime the caller passes in.
 */
package com.elverel.android.feature.chat.domain

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import javax.inject.Inject

class SendAppMessageUseCaseFactory @Inject constructor(
    private val conversations: ConversationRepositoryPort,
) {
    /**
     * Each call returns a new use case; nothing is cached between calls.
     */
    fun create(runtime: AppChatRuntimePort): SendAppMessageUseCase {
        return SendAppMessageUseCase(
            conversations = conversations,
            runtime = runtime,
        )
    }
}
