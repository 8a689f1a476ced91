package com.elverel.android.ui.bot

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.elverel.android.R
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.viewmodel.PersonaViewModel
import com.elverel.android.ui.viewmodel.ProviderViewModel
import kotlinx.coroutines.launch

/** A host tool a persona can switch on or off: the name the runtime offers it under, its title and description. */
internal class HostToolOption(val name: String, @StringRes val title: Int, @StringRes val description: Int)

/** The host's builtin tools, by the names a persona's enabledTools holds. */
internal val hostToolOptions = listOf(
    HostToolOption("web_search", R.string.host_tool_web_search_title, R.string.host_tool_web_search_description),
    HostToolOption("send_message", R.string.host_tool_send_message_title, R.string.host_tool_send_message_description),
    HostToolOption("send_notification", R.string.host_tool_send_notification_title, R.string.host_tool_send_notification_description),
    HostToolOption("open_host_page", R.string.host_tool_open_host_page_title, R.string.host_tool_open_host_page_description),
    HostToolOption("compress_context", R.string.host_tool_compress_context_title, R.string.host_tool_compress_context_description),
    HostToolOption("create_future_task", R.string.host_tool_create_future_task_title, R.string.host_tool_create_future_task_description),
    HostToolOption("list_future_tasks", R.string.host_tool_list_future_tasks_title, R.string.host_tool_list_future_tasks_description),
    HostToolOption("delete_future_task", R.string.host_tool_delete_future_task_title, R.string.host_tool_delete_future_task_description),
)

/**
 * The Personas tab: the personas filtered by search, New persona and Manage open the editor (a new one
 * starts with every host tool on), Delete asks first and shows the view model's refusal.
 */
@Composable
fun PersonaScreen(viewModel: PersonaViewModel = activityViewModel()) {
    val personas by viewModel.personas.collectAsState()
    val scope = rememberCoroutineScope()
    var editing by remember { mutableStateOf<PersonaProfile?>(null) }
    var deleting by remember { mutableStateOf<PersonaProfile?>(null) }
    var query by rememberSaveable { mutableStateOf("") }
    val newName = stringResource(R.string.persona_new)
    val blocked = stringResource(R.string.persona_delete_last_blocked)

    editing?.let { persona ->
        PersonaEditor(persona, onDone = { editing = null }, onSave = { scope.launch { viewModel.save(it); editing = null } })
        return
    }
    ProfileListPage {
        item { EditorField(query, stringResource(R.string.persona_search_placeholder), isSearch = true) { query = it } }
        item { TextButton(onClick = { editing = viewModel.create(newName).copy(enabledTools = hostToolOptions.map { it.name }) }) { Text(newName) } }
        items(personas.filter { matchesQuery(query, it.name, it.tag) }, key = { it.id }) { persona ->
            ProfileCard(persona.name, selected = false, onClick = { editing = persona }, onManage = { editing = persona }, onDelete = { deleting = persona }) {
                if (persona.tag.isNotBlank()) Text(persona.tag, color = MonochromeUi.textSecondary)
                Text(stringResource(R.string.persona_context_count, persona.maxContextMessages), color = MonochromeUi.textSecondary)
            }
        }
    }
    deleting?.let { persona ->
        ConfirmDeleteDialog(stringResource(R.string.persona_delete_confirm_message, persona.name), blocked, scope, onDone = { deleting = null }) {
            viewModel.delete(persona.id)
        }
    }
}

/** The persona editor: name, tag, system prompt, default model, max context and one switch per host tool. */
@Composable
private fun PersonaEditor(persona: PersonaProfile, onDone: () -> Unit, onSave: (PersonaProfile) -> Unit) {
    val providers by activityViewModel<ProviderViewModel>().providers.collectAsState()
    var draft by remember(persona.id) { mutableStateOf(persona) }
    var maxContext by remember(persona.id) { mutableStateOf(persona.maxContextMessages.toString()) }
    BackHandler(onBack = onDone)
    EditorPage(stringResource(R.string.persona_edit_title), onCancel = onDone, onSave = {
        onSave(draft.copy(maxContextMessages = maxContext.trim().toIntOrNull() ?: draft.maxContextMessages))
    }) {
        EditorField(draft.name, stringResource(R.string.persona_field_name)) { draft = draft.copy(name = it) }
        EditorField(draft.tag, stringResource(R.string.persona_field_tag)) { draft = draft.copy(tag = it) }
        EditorField(draft.systemPrompt, stringResource(R.string.persona_field_system_prompt), singleLine = false) {
            draft = draft.copy(systemPrompt = it)
        }
        ChoiceField(
            stringResource(R.string.persona_field_default_model),
            draft.defaultProviderId,
            listOf("" to stringResource(R.string.common_not_selected)) + providers.map { it.id to it.name },
        ) { draft = draft.copy(defaultProviderId = it) }
        EditorField(maxContext, stringResource(R.string.persona_field_max_context)) { maxContext = it }
        hostToolOptions.forEach { tool ->
            SwitchRow(stringResource(tool.title), stringResource(tool.description), tool.name in draft.enabledTools) { on ->
                draft = draft.copy(enabledTools = if (on) draft.enabledTools + tool.name else draft.enabledTools - tool.name)
            }
        }
    }
}
