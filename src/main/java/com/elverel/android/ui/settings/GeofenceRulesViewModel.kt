package com.elverel.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.runtime.GeofenceCurrentLocationPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailability
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailabilityPort
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatus
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort
import com.elverel.android.feature.geofence.presentation.GeofenceMapSelectorState
import com.elverel.android.feature.geofence.presentation.GeofenceRulesPresentationController
import com.elverel.android.feature.geofence.presentation.GeofenceRulesUiPagePresentation
import com.elverel.android.feature.geofence.presentation.buildGeofenceRulesPage
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationSession
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class GeofenceRulesUiState(
    val rules: List<GeofenceRule> = emptyList(),
    val page: GeofenceRulesUiPagePresentation = GeofenceRulesUiPagePresentation(1, 1, emptyList()),
    val runsRuleId: String = "",
    val runs: List<GeofenceExecutionRecord> = emptyList(),
    val permission: GeofencePermissionStatus = GeofencePermissionStatus(false, false),
    val mapAvailability: GeofenceMapAvailability = GeofenceMapAvailability.Unavailable,
    val message: String = "",
    val bots: List<BotProfile> = emptyList(),
    val sessions: List<ConversationSession> = emptyList(),
    val configs: List<ConfigProfile> = emptyList(),
    val providers: List<ProviderProfile> = emptyList(),
)

/** The geofence rules screen: paged list, edit, pause/resume, delete, runs, permissions and the centre picker. */
@HiltViewModel
class GeofenceRulesViewModel @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val controller: GeofenceRulesPresentationController,
    private val botPort: BotRepositoryPort,
    private val conversationPort: ConversationRepositoryPort,
    private val configPort: ConfigRepositoryPort,
    private val providerPort: ProviderRepositoryPort,
    private val runtimeLogger: RuntimeLogger,
    private val permissionStatusPort: GeofencePermissionStatusPort,
    private val mapAvailabilityPort: GeofenceMapAvailabilityPort,
    private val currentLocationPort: GeofenceCurrentLocationPort,
) : ViewModel() {
    private val _uiState = MutableStateFlow(GeofenceRulesUiState())
    val uiState: StateFlow<GeofenceRulesUiState> = _uiState.asStateFlow()

    /** Loads the stored state; the page calls it each time it opens, since this model outlives it. */
    fun refresh(): Job = act { }

    fun requestPage(page: Int) = _uiState.update { it.copy(page = buildGeofenceRulesPage(it.rules, page, PageSize)) }

    fun save(rule: GeofenceRule): Job = act { controller.save(rule) }

    /** The card asks for what is still missing at once; the rules then register as the permissions allow. */
    fun onPermissionResult(): Job = act {
        _uiState.update { it.copy(permission = permissionStatusPort.status()) }
        controller.reconcile()
    }

    fun setEnabled(ruleId: String, enabled: Boolean): Job = act { controller.setEnabled(ruleId, enabled) }

    fun delete(ruleId: String): Job = act { controller.delete(ruleId) }

    fun showRuns(rule: GeofenceRule): Job = act {
        val runs = controller.runs(rule.ruleId)
        _uiState.update { it.copy(runsRuleId = rule.ruleId, runs = runs) }
    }

    /** The centre picker at the device's current location, or null without a fix. */
    fun currentLocationSelector(radiusMeters: Double): GeofenceMapSelectorState? = currentLocationPort.currentLocation()?.let {
        GeofenceMapSelectorState(it.latitude, it.longitude, radiusMeters, "", mapAvailabilityPort.availability(), false)
    }

    private fun act(block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            block()
            _uiState.update { it.copy(message = "") }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            runtimeLogger.append("Geofence rules: ${error.message ?: error.javaClass.simpleName}")
            _uiState.update { it.copy(message = error.message ?: error.javaClass.simpleName) }
        }
        val rules = repository.listRules()
        _uiState.update {
            it.copy(
                rules = rules, page = buildGeofenceRulesPage(rules, it.page.currentPage, PageSize),
                permission = permissionStatusPort.status(), mapAvailability = mapAvailabilityPort.availability(),
                bots = botPort.snapshotProfiles(), sessions = conversationPort.sessions.value,
                configs = configPort.snapshotProfiles(), providers = providerPort.snapshotProfiles(),
            )
        }
    }

    private companion object {
        const val PageSize = 10
    }
}
