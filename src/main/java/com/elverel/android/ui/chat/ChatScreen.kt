/*
 * Builds the chat tab: a modal navigation drawer wrapping the selector bar, the message list, an
 * error line and the composer. ChatScreen collects ui state and sessions from ChatViewModel, finds
 * the selected session by id and passes it down. ChatComposer reads picked files into base64
 * attachments and hands text and attachments to sendMessage. When the session list updates,
 * ChatMessages re-renders and scrolls whenever a message is added or the last one grows.
 * ChatSelectors reads the bot, provider, persona and config state and writes model and speech
 * choices back through the view model.
 */
package com.elverel.android.ui.chat

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.belowGlobalTopBar
import com.elverel.android.ui.app.monochromeSwitchColors
import com.elverel.android.ui.config.animateToItemWithAppMotion
import com.elverel.android.ui.viewmodel.ChatViewModel
import com.elverel.android.ui.viewmodel.ConfigViewModel
import com.elverel.android.ui.viewmodel.PersonaViewModel
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The Chat tab: the selected session's messages (the reply grows as it streams in), the bot, model
 * and persona in use, the error line and the composer; the sessions drawer opens from its history
 * button.
 */
@Composable
internal fun ChatScreen() {
    // The same ChatViewModel instance is passed to the drawer and the selectors, so both act on
    // the state collected here.
    val chatViewModel = activityViewModel<ChatViewModel>()
    val uiState by chatViewModel.uiState.collectAsState()
    val sessions by chatViewModel.sessions.collectAsState()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Null when no session has the selected id; the selectors and message list each handle that
    // case.
    val session = sessions.firstOrNull { it.id == uiState.selectedSessionId }
    // The drawer receives this scope so its close animation can be launched from click handlers.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = { ChatDrawer(chatViewModel, sessions, uiState.selectedSessionId, drawerState, scope) },
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(MonochromeUi.pageBackground)
                .belowGlobalTopBar(),
        ) {
            ChatSelectors(chatViewModel, session, Modifier.padding(horizontal = 8.dp)) {
                // drawerState.open is a suspend call, so it runs in the remembered scope.
                TextButton(onClick = { scope.launch { drawerState.open() } }) { Text(stringResource(R.string.chat_history)) }
            }
            // weight(1f) gives the message list all remaining height, which keeps the composer at
            // the bottom.
            ChatMessages(session, Modifier.weight(1f).fillMaxWidth())
            // The error row appears only for non-blank text, and Close clears it through the view
            // model.
            if (uiState.errorMessage.isNotBlank()) {
                Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.chat_error_prefix, uiState.errorMessage),
                        color = MaterialTheme.colorScheme.error,
                        modifier = Modifier.weight(1f),
                    )
                    TextButton(onClick = chatViewModel::clearError) { Text(stringResource(R.string.common_close)) }
                }
            }
            // While a send is running, uiState.isSending disables the send button.
            ChatComposer(sending = uiState.isSending, onSend = chatViewModel::sendMessage)
        }
    }
}

/**
 * The bot, model and persona of the selected session (a model is chosen from the enabled chat
 * providers); with the bot's config speaking replies, the session's switch for it.
 */
@Composable
private fun ChatSelectors(
    chatViewModel: ChatViewModel,
    session: ConversationSession?,
    modifier: Modifier,
    leading: @Composable () -> Unit,
) {
    // Persona names and context limits come from PersonaViewModel; everything else comes from
    // ChatViewModel.
    val personaViewModel = activityViewModel<PersonaViewModel>()
    val uiState by chatViewModel.uiState.collectAsState()
    val bots by chatViewModel.bots.collectAsState()
    val providers by chatViewModel.providers.collectAsState()
    val personas by personaViewModel.personas.collectAsState()
    // Uses the bot matching selectedBotId when present, otherwise whatever selectedBot() returns.
    val bot = bots.firstOrNull { it.id == uiState.selectedBotId } ?: chatViewModel.selectedBot()
    val provider = providers.firstOrNull { it.id == uiState.selectedProviderId }
    // The session's persona wins unless blank; for example, a blank session persona with bot
    // default "p1" gives "p1", and no session and no bot give "".
    val personaId = session?.personaId.orEmpty().ifBlank { bot?.defaultPersonaId.orEmpty() }
    val notSelected = stringResource(R.string.common_not_selected)
    var choosingModel by remember { mutableStateOf(false) }
    Column(modifier) {
        Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
            leading()
            // Shows the bot's display name, its id when the name is blank, or notSelected when
            // there is no bot.
            SelectorLabel(R.string.chat_selector_bots, bot?.let { it.displayName.ifBlank { it.id } } ?: notSelected)
            Box {
                TextButton(onClick = { choosingModel = true }) {
                    Text(
                        stringResource(R.string.chat_selector_models) + ": " +
                            (provider?.let { "${it.name} · ${it.model}" } ?: stringResource(R.string.chat_choose_model)),
                    )
                }
                DropdownMenu(expanded = choosingModel, onDismissRequest = { choosingModel = false }) {
                    // The menu offers only enabled, chat-capable providers, while the label above
                    // shows whatever provider matches selectedProviderId. A choice closes the menu
                    // and binds the provider to the selected session.
                    providers.filter { it.enabled && ProviderCapability.CHAT in it.capabilities }.forEach { choice ->
                        DropdownMenuItem(
                            text = { Text("${choice.name} · ${choice.model}") },
                            onClick = {
                                choosingModel = false
                                chatViewModel.syncSessionBindings(uiState.selectedSessionId, choice.id)
                            },
                        )
                    }
                }
            }
            // Shows the persona's name when found, otherwise the raw id, otherwise notSelected.
            SelectorLabel(R.string.chat_selector_personas, personas.firstOrNull { it.id == personaId }?.name ?: personaId.ifBlank { notSelected })
        }
        if (session != null) {
            // The context limit is the resolved persona's maxContextMessages, falling back to the
            // session's own value when no persona matches.
            Text(
                stringResource(R.string.chat_context_hint, personas.firstOrNull { it.id == personaId }?.maxContextMessages ?: session.maxContextMessages),
                style = MaterialTheme.typography.bodySmall,
                color = MonochromeUi.textSecondary,
                modifier = Modifier.padding(horizontal = 12.dp),
            )
        }
        // Collecting profiles makes a profile change recompose here and change the remember key
        // below.
        val configs by activityViewModel<ConfigViewModel>().profiles.collectAsState()
        // selectedConfig() is called again only when the bot or the profile list changes.
        val config = remember(bot, configs) { chatViewModel.selectedConfig() }
        if (config?.sttEnabled == true) {
            Text(stringResource(R.string.chat_stt_enabled_label), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary, modifier = Modifier.padding(horizontal = 12.dp))
        }
        // The speech switch needs both a config with TTS on and a session to store the per-session
        // flag.
        if (config?.ttsEnabled == true && session != null) {
            Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.chat_tts_entry_label), color = MonochromeUi.textPrimary, modifier = Modifier.weight(1f))
                Switch(
                    checked = session.sessionTtsEnabled,
                    onCheckedChange = { chatViewModel.setSessionTtsEnabled(session.id, it) },
                    colors = monochromeSwitchColors(),
                )
            }
        }
    }
}

/**
 * Renders "label: value" with the label taken from a string resource id.
 */
@Composable
private fun SelectorLabel(label: Int, value: String) {
    Text(
        stringResource(label) + ": " + value,
        color = MonochromeUi.textSecondary,
        modifier = Modifier.padding(horizontal = 12.dp),
    )
}

/** The session's messages in order, each with its role; a message of a QQ session says so. */
@Composable
private fun ChatMessages(session: ConversationSession?, modifier: Modifier) {
    // No session gives an empty list, which shows the placeholder.
    val messages = session?.messages.orEmpty()
    val listState = rememberLazyListState()
    // Keyed on the message count and the last message's length, so the scroll runs again for each
    // new message and each chunk that lengthens a streaming reply; a new key cancels the previous
    // scroll.
    LaunchedEffect(messages.size, messages.lastOrNull()?.content?.length) {
        if (messages.isNotEmpty()) listState.animateToItemWithAppMotion(messages.lastIndex)
    }
    LazyColumn(modifier.padding(horizontal = 12.dp), state = listState) {
        if (messages.isEmpty()) {
            item {
                Column(Modifier.fillMaxWidth().padding(vertical = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.chat_empty_hint), style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
                    Text(stringResource(R.string.chat_empty_subtitle), color = MonochromeUi.textSecondary)
                }
            }
        }
        // Items are keyed by message id; fromQq is true only for an existing session that is not
        // an app session.
        items(messages, key = { it.id }) { message -> ChatMessage(message, fromQq = session?.isAppSession == false) }
    }
}

@Composable
private fun ChatMessage(message: ConversationMessage, fromQq: Boolean) {
    val user = message.role == "user"
    Column(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(if (user) MonochromeUi.cardAltBackground else MonochromeUi.elevatedSurface, MonochromeUi.radiusCard)
            .padding(12.dp),
    ) {
        // Known roles get localized labels; any other role string is shown as it is.
        val role = when (message.role) {
            "user" -> stringResource(R.string.chat_role_you)
            "assistant" -> stringResource(R.string.chat_role_assistant)
            else -> message.role
        }
        // The source suffix is added only to user messages of a non-app session.
        val source = if (fromQq && user) " · " + stringResource(R.string.chat_message_source_qq) else ""
        Text(role + source, style = MaterialTheme.typography.labelMedium, color = MonochromeUi.textSecondary)
        // An attachment-only message has empty content, so no empty text line is drawn.
        if (message.content.isNotEmpty()) Text(message.content, color = MonochromeUi.textPrimary)
        message.attachments.forEach { attachment ->
            val audio = attachment.type == "audio" || attachment.mimeType.startsWith("audio/")
            Text(
                stringResource(if (audio) R.string.chat_audio_attachment else R.string.chat_image_attachment) + " " + attachment.fileName,
                color = MonochromeUi.textSecondary,
            )
        }
    }
}

/**
 * The text field, the image and audio pickers and send. An empty text with no attachment sends
 * nothing; send is off while a send runs.
 */
@Composable
private fun ChatComposer(sending: Boolean, onSend: (String, List<ConversationAttachment>) -> Unit) {
    val context = LocalContext.current
    // The typed text survives configuration changes; the attachments list below does not.
    var input by rememberSaveable { mutableStateOf("") }
    val attachments = remember { mutableStateListOf<ConversationAttachment>() }
    // GetContent yields null on cancel, and readAttachment yields null on a read failure; either
    // way nothing is added.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.readAttachment(it, "image") }?.let(attachments::add)
    }
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.readAttachment(it, "audio") }?.let(attachments::add)
    }
    // Counts by type only; for example, two images and one audio give audioCount 1 and imageCount
    // 3 - 1 = 2.
    val audioCount = attachments.count { it.type == "audio" }
    val imageCount = attachments.size - audioCount
    Column(Modifier.fillMaxWidth().background(MonochromeUi.elevatedSurface).padding(horizontal = 12.dp, vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { imagePicker.launch("image/*") }) { Text(stringResource(R.string.chat_add_image)) }
            TextButton(onClick = { audioPicker.launch("audio/*") }) { Text(stringResource(R.string.chat_add_audio)) }
            if (attachments.isNotEmpty()) {
                Text(
                    listOfNotNull(
                        imageCount.takeIf { it > 0 }?.let { stringResource(R.string.chat_image_count, it) },
                        audioCount.takeIf { it > 0 }?.let { stringResource(R.string.chat_audio_count, it) },
                    ).joinToString(" · "),
                    color = MonochromeUi.textSecondary,
                )
                // Remove clears every attachment at once; there is no per-item removal.
                TextButton(onClick = { attachments.clear() }) { Text(stringResource(R.string.common_remove)) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                label = { Text(stringResource(R.string.chat_input_placeholder)) },
                supportingText = { Text(stringResource(R.string.chat_input_footer_hint)) },
                modifier = Modifier.weight(1f),
            )
            // Whitespace-only text with no attachments sends nothing. The text is sent untrimmed,
            // and toList hands over a copy so the clear that follows does not empty the sent list.
            Button(
                enabled = !sending,
                onClick = {
                    if (input.isNotBlank() || attachments.isNotEmpty()) {
                        onSend(input, attachments.toList())
                        input = ""
                        attachments.clear()
                    }
                },
                modifier = Modifier.padding(start = 8.dp),
            ) { Text(stringResource(R.string.chat_send)) }
        }
    }
}

/** The picked file inline as base64, typed "image" or "audio"; null when it cannot be read. */
private fun Context.readAttachment(uri: Uri, type: String): ConversationAttachment? = runCatching {
    val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    ConversationAttachment(
        id = UUID.randomUUID().toString(),
        type = type,
        mimeType = contentResolver.getType(uri) ?: "$type/*",
        fileName = uri.lastPathSegment.orEmpty(),
        base64Data = Base64.encodeToString(bytes, Base64.NO_WRAP),
    )
}.getOrNull()
