package com.elverel.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronJobExecutionRecord
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort
import com.elverel.android.feature.cron.presentation.CronJobsPresentationController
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

data class CronJobsUiState(
    val jobs: List<CronJob> = emptyList(),
    val runsJobId: String = "",
    val runs: List<CronJobExecutionRecord> = emptyList(),
    val message: String = "",
    val bots: List<BotProfile> = emptyList(),
    val sessions: List<ConversationSession> = emptyList(),
    val configs: List<ConfigProfile> = emptyList(),
    val providers: List<ProviderProfile> = emptyList(),
)

/** The scheduled-task screen: list, create, edit, pause/resume, delete, run now and the run history. */
@HiltViewModel
class CronJobsViewModel @Inject constructor(
    private val repository: CronJobRepositoryPort,
    private val controller: CronJobsPresentationController,
    private val botPort: BotRepositoryPort,
    private val conversationPort: ConversationRepositoryPort,
    private val configPort: ConfigRepositoryPort,
    private val providerPort: ProviderRepositoryPort,
    private val runtimeLogger: RuntimeLogger,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CronJobsUiState())
    val uiState: StateFlow<CronJobsUiState> = _uiState.asStateFlow()

    /** Loads the stored state; the page calls it each time it opens, since this model outlives it. */
    fun refresh(): Job = act { }

    fun save(draft: CronJobEditorDraft): Job = act {
        val existing = draft.jobId.takeIf { it.isNotBlank() }?.let { repository.getJob(it) }
        if (existing == null) controller.create(draft.toRequest()) else controller.update(draft.applyTo(existing))
    }

    fun setEnabled(jobId: String, enabled: Boolean): Job = act { controller.setEnabled(jobId, enabled) }

    fun delete(jobId: String): Job = act { controller.delete(jobId) }

    fun runNow(jobId: String): Job = act {
        val result = controller.runNow(jobId)
        _uiState.update { it.copy(message = result.message) }
    }

    fun showRuns(jobId: String): Job = act {
        val runs = controller.runs(jobId)
        _uiState.update { it.copy(runsJobId = jobId, runs = runs) }
    }

    fun dismissRuns() = _uiState.update { it.copy(runsJobId = "", runs = emptyList()) }

    private fun act(block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            runtimeLogger.append("Cron jobs: ${error.message ?: error.javaClass.simpleName}")
            _uiState.update { it.copy(message = error.message ?: error.javaClass.simpleName) }
        }
        val jobs = controller.jobs()
        _uiState.update {
            it.copy(
                jobs = jobs, bots = botPort.snapshotProfiles(), sessions = conversationPort.sessions.value,
                configs = configPort.snapshotProfiles(), providers = providerPort.snapshotProfiles(),
            )
        }
    }
}
