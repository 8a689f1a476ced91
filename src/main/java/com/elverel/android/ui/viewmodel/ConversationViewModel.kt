/*
 * Gives the UI the conversation repository's session list as a read-only StateFlow. It has no
 * actions of its own, and Hilt supplies the repository.
 */
package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.model.chat.ConversationSession

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** The stored conversations, read-only. */
@HiltViewModel
class ConversationViewModel @Inject constructor(
    private val conversationRepository: ConversationRepositoryPort,
) : ViewModel() {
    /**
     * This is the repository's own flow, not a copy, so it changes whenever the repository's does.
     */
    val sessions: StateFlow<List<ConversationSession>> = conversationRepository.sessions
}
