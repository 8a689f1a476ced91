/*
 * Holds the binding dialog's state in one StateFlow. load reads rules and bindings straight from
 * the repository and sets the presentation with a fresh draft. The toggle and enable calls edit
 * that draft and do nothing while it is null. saveDraft writes through the controller, which also
 * reconciles, and replaces presentation and draft with its reloaded result.
 */
package com.elverel.android.ui.config.geofence

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ConfigGeofenceBindingUiState(
    val presentation: ConfigGeofenceBindingPresentation? = null,
    val draft: ConfigGeofenceBindingDraft? = null,
    val saving: Boolean = false,
    val error: String = "",
)

@HiltViewModel
class ConfigGeofenceBindingViewModel @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val controller: ConfigGeofenceBindingController,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ConfigGeofenceBindingUiState())
    val uiState: StateFlow<ConfigGeofenceBindingUiState> = _uiState.asStateFlow()

    /**
     * Replaces the draft, so unsaved edits are lost; the returned Job lets callers wait for the
     * load to finish.
     */
    fun load(configId: String): Job = viewModelScope.launch {
        val presentation = buildConfigGeofenceBindingPresentation(configId, repository.listRules(), repository.listBindings(configId))
        _uiState.update { it.copy(presentation = presentation, draft = ConfigGeofenceBindingDraft.from(presentation), error = "") }
    }

    fun toggleRule(ruleId: String) = _uiState.update { state -> state.copy(draft = state.draft?.toggled(ruleId)) }

    fun setBindingEnabled(ruleId: String, enabled: Boolean) =
        _uiState.update { state -> state.copy(draft = state.draft?.withEnabled(ruleId, enabled)) }

    /** Saves [draft] as the bindings of config [profileId]; a failure also shows as the screen's error. */
    suspend fun saveDraft(profileId: String, draft: ConfigGeofenceBindingDraft): Result<Unit> {
        _uiState.update { it.copy(saving = true) }
        return try {
            val presentation = controller.save(draft.copy(configId = profileId))
            // The draft is rebuilt from the saved result, so entries the controller dropped vanish
            // from it too.
            _uiState.update { it.copy(presentation = presentation, draft = ConfigGeofenceBindingDraft.from(presentation), saving = false, error = "") }
            Result.success(Unit)
        } catch (error: Exception) {
            // Cancellation is rethrown so the coroutine still ends, but saving is cleared first
            // and no error is shown.
            if (error is CancellationException) {
                _uiState.update { it.copy(saving = false) }
                throw error
            }
            // Falls back to the exception's class name when it has no message.
            _uiState.update { it.copy(saving = false, error = error.message ?: error.javaClass.simpleName) }
            Result.failure(error)
        }
    }
}
