/*
 * Reconciles the chat's selected session, bot and provider with a freshly delivered session list.
 * The first time an app session is found, it restores a preferred app session, favouring one other
 * than the default session. Later calls, or a first call whose choice is already selected,
 * re-select a fallback if the current session vanished, or else realign the selected bot and
 * provider with the current session. Each switch resolves a provider through the session's bot,
 * writes UI state, logs and syncs bindings.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.chat.ConversationSession

internal class SessionListRestorer(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke(allSessions: List<ConversationSession>) {
        // An empty list changes nothing and leaves the restore flag unset, so the first non-empty
        // list still gets the launch restore.
        if (allSessions.isEmpty()) return
        val currentId = viewModel._uiState.value.selectedSessionId
        val currentSession = allSessions.firstOrNull { it.id == currentId }
        if (!viewModel.hasAppliedInitialSessionRestore) {
            val preferredAppSession = when {
                currentSession == null -> allSessions.firstAppSession()
                // A current app session other than the default is kept; otherwise the else branch
                // takes the first non-default app session, then the current one if it is an app
                // session, then any app session.
                currentSession.isAppSession && currentSession.id != viewModel.defaultSessionId -> currentSession
                else ->
                    allSessions.firstAppSession { it.id != viewModel.defaultSessionId }
                        ?: currentSession.takeIf { it.isAppSession }
                        ?: allSessions.firstAppSession()
            }
            // With no app session at all the flag stays false and this call also skips the
            // fallback and sync steps, so restore is retried on the next list.
            if (preferredAppSession == null) return
            // Setting the flag before switching sends every later list to the fallback and sync
            // path below.
            viewModel.hasAppliedInitialSessionRestore = true
            // If the preferred session is already selected, control falls through to the checks
            // below.
            if (preferredAppSession.id != currentId) {
                val restoredProviderId = viewModel.resolveProviderId(
                    preferredProviderId = preferredAppSession.providerId,
                    bot = viewModel.bots.value.firstOrNull { it.id == preferredAppSession.botId } ?: viewModel.selectedBot(),
                )
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    selectedSessionId = preferredAppSession.id,
                    selectedBotId = preferredAppSession.botId,
                    selectedProviderId = restoredProviderId,
                    errorMessage = "",
                )
                viewModel.dependencies.log("Chat session restored on launch: ${preferredAppSession.id}")
                viewModel.syncSessionBindings(preferredAppSession.id, restoredProviderId)
                return
            }
        }
        // The selected session is no longer in the list: rebind the UI to the
        // first app session (or the first session) instead of returning.
        if (currentSession == null) {
            // first() cannot throw here because the empty list returned early.
            val fallback = allSessions.firstAppSession() ?: allSessions.first()
            val fallbackProviderId = viewModel.resolveProviderId(
                preferredProviderId = fallback.providerId,
                bot = viewModel.bots.value.firstOrNull { it.id == fallback.botId } ?: viewModel.selectedBot(),
            )
            viewModel._uiState.value = viewModel._uiState.value.copy(
                selectedSessionId = fallback.id,
                selectedBotId = fallback.botId,
                selectedProviderId = fallbackProviderId,
                errorMessage = "",
            )
            viewModel.dependencies.log("Chat session fallback after churn: ${fallback.id}")
            viewModel.syncSessionBindings(fallback.id, fallbackProviderId)
            return
        }
        val syncedProviderId = viewModel.resolveProviderId(
            preferredProviderId = currentSession.providerId,
            bot = viewModel.bots.value.firstOrNull { it.id == currentSession.botId } ?: viewModel.selectedBot(),
        )
        // A session without a bot is bound to the chat's bot and its persona, its provider left to follow the resolution.
        if (currentSession.botId.isBlank() && viewModel.selectedBot() != null) {
            viewModel.syncSessionBindings(currentSession.id, currentSession.providerId)
            return
        }
        // A session without a provider takes the resolved one as soon as one exists.
        val needsSync = viewModel._uiState.value.selectedBotId != currentSession.botId ||
            viewModel._uiState.value.selectedProviderId != syncedProviderId
        // Example: the UI holds bot "a" while the session has bot "b"; both bot and provider are
        // rewritten. When both already match nothing is written or logged, so repeated lists stay
        // quiet.
        if (needsSync) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                selectedBotId = currentSession.botId,
                selectedProviderId = syncedProviderId,
            )
            viewModel.dependencies.log(
                "Chat session context synced: session=${currentSession.id} bot=${currentSession.botId} " +
                    "provider=${syncedProviderId.ifBlank { "none" }}",
            )
        }
    }
}
