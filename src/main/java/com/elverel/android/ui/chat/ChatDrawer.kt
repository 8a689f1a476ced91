/*
 * Shows the conversation sessions in a modal drawer and hosts the dialogs that act on them.
 * ChatDrawer keeps the drawer-wide state: the set of checked ids, the session waiting for rename
 * or delete, the rename text and the one row whose actions are open. It hands each ChatDrawerRow
 * plain callbacks built from that state, so a row keeps only its own drag offset. Changes go to
 * ChatViewModel through createSession, deleteSession and renameSession, and the updated session
 * list comes back in as a parameter. The rename and delete dialogs are composed after the sheet
 * and stay up while their pending state is set; clearing it closes them.
 */
package com.elverel.android.ui.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.model.chat.ConversationSession
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.belowGlobalTopBar
import com.elverel.android.ui.app.monochromeSwitchColors
import com.elverel.android.ui.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A row dragged this far (px) opens or closes its actions. */
private const val SWIPE_THRESHOLD = 48f

/**
 * The sessions drawer: new conversation, the session list (tap selects, long press starts a
 * selection, a row swiped left shows pin, rename and delete), the rename and delete dialogs and the
 * QQ-sessions switch when the list holds QQ sessions.
 */
@Composable
internal fun ChatDrawer(
    chatViewModel: ChatViewModel,
    sessions: List<ConversationSession>,
    selectedSessionId: String,
    drawerState: DrawerState,
    scope: CoroutineScope,
) {
    // Ids of the checked sessions; a non-empty set is what turns selection mode on. It is a plain
    // remember, so the selection is lost when the drawer leaves composition, unlike showQq below.
    val selectedSessionIds = remember { mutableStateOf(emptySet<String>()) }
    // While non-null, RenameDialog is shown for this session.
    val sessionPendingRename = remember { mutableStateOf<ConversationSession?>(null) }
    // While non-null, the delete dialog is shown for this one session.
    val sessionPendingDelete = remember { mutableStateOf<ConversationSession?>(null) }
    // Rename text shared with RenameDialog, which reads and writes it through the MutableState.
    val renameInput = remember { mutableStateOf("") }
    // Holding a single id means at most one row shows its pin, rename and delete buttons at a
    // time.
    val expandedSwipeSessionId = remember { mutableStateOf<String?>(null) }
    // Set by the selection bar's Delete; it shows the delete dialog for the whole selection
    // instead of one session.
    var deleteSelected by remember { mutableStateOf(false) }
    // rememberSaveable keeps the filter choice across configuration changes.
    var showQq by rememberSaveable { mutableStateOf(false) }
    // True when at least one session is not an app session; only then is the switch shown.
    val hasQq = sessions.any { !it.isAppSession }
    // For example, sessions [A app, B non-app, C app] with showQq off give [A, C]; list indices
    // below refer to shown, not to sessions.
    val shown = if (showQq) sessions else sessions.filter { it.isAppSession }
    val selectionMode = selectedSessionIds.value.isNotEmpty()
    ModalDrawerSheet(drawerContainerColor = MonochromeUi.drawerSurface) {
        Column(Modifier.belowGlobalTopBar().padding(horizontal = 12.dp)) {
            // A click handler is not a suspend context, so closing the drawer runs through
            // ChatDrawerCloseSuspend in the coroutine scope passed in by the screen.
            TextButton(onClick = {
                chatViewModel.createSession()
                scope.launch { ChatDrawerCloseSuspend(drawerState)(this) }
            }) { Text(stringResource(R.string.chat_new_conversation)) }
            Text(stringResource(R.string.chat_new_conversation_hint), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
            if (hasQq) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(R.string.chat_show_qq_title), color = MonochromeUi.textPrimary)
                        Text(stringResource(R.string.chat_show_qq_subtitle), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
                    }
                    Switch(checked = showQq, onCheckedChange = { showQq = it }, colors = monochromeSwitchColors())
                }
            }
            if (selectionMode) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // With three checked ids this reads "3 " followed by the common_selected
                    // string.
                    Text(
                        "${selectedSessionIds.value.size} " + stringResource(R.string.common_selected),
                        color = MonochromeUi.textPrimary,
                        modifier = Modifier.weight(1f),
                    )
                    // pendingDelete is null on this path, so the dialog's confirm takes the bulk
                    // branch.
                    TextButton(onClick = { deleteSelected = true }) { Text(stringResource(R.string.common_delete)) }
                    // Emptying the set ends selection mode and hides this bar.
                    TextButton(onClick = { selectedSessionIds.value = emptySet() }) { Text(stringResource(R.string.common_cancel)) }
                }
            }
            LazyColumn(Modifier.padding(top = 8.dp)) {
                // Each item's key and content type come from the element at that index of shown;
                // the key lambda maps a session to its id.
                items(
                    count = shown.size,
                    key = ChatDrawerKeyAt({ (it as ConversationSession).id }, shown),
                    contentType = ChatDrawerContentTypeAt(ChatDrawerDefaultKey, shown),
                ) { index ->
                    val session = shown[index]
                    // onRename and onDelete call this callback with false before starting their
                    // dialogs, the same value a rightward drag passes.
                    val swipe = ChatDrawerSwipeExpanded(session, expandedSwipeSessionId)
                    // current marks the session open in the chat, checked marks membership in the
                    // selection; the two are independent and either one highlights the row.
                    ChatDrawerRow(
                        session = session,
                        current = session.id == selectedSessionId,
                        checked = session.id in selectedSessionIds.value,
                        expanded = expandedSwipeSessionId.value == session.id,
                        onClick = ChatDrawerSessionClick(selectionMode, session, chatViewModel, scope, selectedSessionIds, drawerState),
                        onLongClick = ChatDrawerSelectIfDeletable(session, selectedSessionIds),
                        onSwipe = swipe,
                        onPin = ChatDrawerTogglePin(chatViewModel, session),
                        onRename = {
                            swipe(false)
                            ChatDrawerStartRename(session, sessionPendingRename, renameInput)()
                        },
                        onDelete = {
                            swipe(false)
                            ChatDrawerStartDelete(session, sessionPendingDelete)()
                        },
                    )
                }
            }
        }
    }
    // Composed outside the sheet, only while a rename is pending.
    sessionPendingRename.value?.let { session -> RenameDialog(chatViewModel, session, sessionPendingRename, renameInput) }
    // Read once into a val so the confirm lambda below works on a fixed, smart-cast value.
    val pendingDelete = sessionPendingDelete.value
    if (pendingDelete != null || deleteSelected) {
        // Clears both triggers so the dialog does not reappear on the next recomposition.
        val dismiss = {
            sessionPendingDelete.value = null
            deleteSelected = false
        }
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(stringResource(R.string.chat_delete_conversation_title)) },
            text = { Text(stringResource(R.string.chat_delete_conversation_message)) },
            confirmButton = {
                TextButton(onClick = {
                    if (pendingDelete != null) {
                        chatViewModel.deleteSession(pendingDelete.id)
                        // Drops the deleted id so the selection count does not include it; if the
                        // session was not checked, the set is unchanged.
                        selectedSessionIds.value -= pendingDelete.id
                    } else {
                        // Deletes every id in the set, including ids whose rows are currently left
                        // out of shown.
                        selectedSessionIds.value.forEach(chatViewModel::deleteSession)
                        // Emptying the set ends selection mode.
                        selectedSessionIds.value = emptySet()
                    }
                    dismiss()
                }) { Text(stringResource(R.string.common_delete)) }
            },
            dismissButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/**
 * A horizontal drag accumulates its offset in dragged; on release, past -48 px (leftward) calls
 * onSwipe(true), past +48 px calls onSwipe(false), and anything between does nothing. For example,
 * a drag of -60 opens the actions, while -30 leaves them unchanged.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ChatDrawerRow(
    session: ConversationSession,
    current: Boolean,
    checked: Boolean,
    expanded: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onSwipe: (Boolean) -> Unit,
    onPin: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    // Reset to zero at each drag start, so every gesture is measured on its own.
    var dragged by remember { mutableFloatStateOf(0f) }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .background(if (current || checked) MonochromeUi.chipSelectedBackground else MonochromeUi.cardBackground, MonochromeUi.radiusListItem)
            .draggable(
                state = rememberDraggableState { dragged += it },
                orientation = Orientation.Horizontal,
                onDragStarted = { dragged = 0f },
                onDragStopped = {
                    if (dragged < -SWIPE_THRESHOLD) onSwipe(true) else if (dragged > SWIPE_THRESHOLD) onSwipe(false)
                },
            )
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(12.dp),
    ) {
        Text(session.title, color = MonochromeUi.textPrimary)
        // listOfNotNull drops the entries whose takeIf fails; for example, a pinned, unchecked
        // session gives the pinned label and the message count joined by " · ".
        val details = listOfNotNull(
            stringResource(R.string.chat_pinned_label).takeIf { session.pinned },
            stringResource(R.string.chat_message_count, session.messages.size),
            stringResource(R.string.common_selected).takeIf { checked },
        )
        Text(details.joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
        if (expanded) {
            Row {
                TextButton(onClick = onPin) {
                    // The label follows the current pin state, so the same button either pins or
                    // unpins.
                    Text(stringResource(if (session.pinned) R.string.chat_unpin_action else R.string.chat_pin_action))
                }
                TextButton(onClick = onRename) { Text(stringResource(R.string.chat_rename_action)) }
                // Only sessions that pass canDeleteConversation (app sessions) get Delete; pin and
                // rename are offered for every row.
                if (session.canDeleteConversation()) {
                    TextButton(onClick = onDelete) { Text(stringResource(R.string.common_delete)) }
                }
            }
        }
    }
}

/**
 * Edits the shared renameInput; confirm is enabled only for non-blank text and sends the trimmed
 * value, so "  Trip  " becomes "Trip". Both confirm and dismiss clear the pending session, which
 * removes the dialog. The text is not reset here.
 */
@Composable
private fun RenameDialog(
    chatViewModel: ChatViewModel,
    session: ConversationSession,
    sessionPendingRename: MutableState<ConversationSession?>,
    renameInput: MutableState<String>,
) {
    AlertDialog(
        onDismissRequest = { sessionPendingRename.value = null },
        title = { Text(stringResource(R.string.chat_rename_title)) },
        text = {
            OutlinedTextField(
                value = renameInput.value,
                onValueChange = { renameInput.value = it },
                label = { Text(stringResource(R.string.chat_rename_field_label)) },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(
                enabled = renameInput.value.isNotBlank(),
                onClick = {
                    chatViewModel.renameSession(session.id, renameInput.value.trim())
                    sessionPendingRename.value = null
                },
            ) { Text(stringResource(R.string.chat_rename_action)) }
        },
        dismissButton = { TextButton(onClick = { sessionPendingRename.value = null }) { Text(stringResource(R.string.common_cancel)) } },
    )
}
