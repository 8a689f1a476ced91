package com.elverel.android.feature.cron.runtime

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.WorkManagerTestInitHelper
import com.elverel.android.app.integration.cron.ScheduledMessageDeliveryPortAdapter
import com.elverel.android.app.integration.profile.ProfileReferenceCheckerBindings
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.context.DefaultRuntimeContextResolverPort
import com.elverel.android.core.runtime.context.RepositoryRuntimeContextDataPort
import com.elverel.android.core.runtime.llm.ChatCompletionServiceLlmClient
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryPortAdapter
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore
import com.elverel.android.feature.cron.data.FeatureCronJobRepositoryPortAdapter
import com.elverel.android.feature.cron.domain.ActiveCapabilityNaturalLanguageParser
import com.elverel.android.feature.cron.domain.CronExpressionParser
import com.elverel.android.feature.cron.domain.CronJobUseCases
import com.elverel.android.feature.cron.presentation.CronJobsPresentationController
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import com.elverel.android.feature.plugin.runtime.toolsource.ActiveCapabilityRuntimeFacade
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.domain.QqScheduledMessageSender
import com.elverel.android.ui.settings.CronJobEditorDraft
import com.elverel.android.ui.settings.CronJobsViewModel
import java.io.File
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.OpenAiCompatibleStub

/** The scheduled-task runtime as the app joins it, over Room, WorkManager's test driver and the LLM stub. */
@RunWith(RobolectricTestRunner::class)
class CronJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()
    private val stub = OpenAiCompatibleStub.start()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val configPort = FeatureConfigRepositoryPortAdapter(FeatureConfigRepositoryStore(db.configAggregateDao(), prefs("config_profiles"), log))
    private val botStore = FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), prefs("bot_bindings"), { configPort }, log)
    private val botPort = FeatureBotRepositoryPortAdapter(botStore)
    private val providerStore = FeatureProviderRepositoryStore(
        db.providerAggregateDao(), ProfileReferenceCheckerBindings.provideProviderReferenceChecker(botPort, configPort), log,
    )
    private val providerPort = FeatureProviderRepositoryPortAdapter(providerStore)
    private val conversations = FeatureConversationRepositoryPortAdapter(
        FeatureConversationRepositoryStore(db.conversationAggregateDao(), File(app.filesDir, "conversations.json"), log, botStore, CoroutineScope(Dispatchers.IO)),
    )
    private val resolver = DefaultRuntimeContextResolverPort(RepositoryRuntimeContextDataPort(configPort, providerPort))
    val qqSent = mutableListOf<String>()
    private val qqSender = object : QqScheduledMessageSender {
        override suspend fun sendScheduledMessage(botId: String, target: String, text: String) {
            qqSent += "$target:$text"
        }
    }

    private val repository = FeatureCronJobRepositoryPortAdapter(db)
    private val scheduler = WorkManagerCronJobScheduler(log)
    private val coordinator = CronJobRunCoordinator(
        repository, ScheduledTaskRuntimeExecutor(log), WorkManagerCronRescheduler(app, scheduler), ChatCompletionServiceLlmClient(app), botPort,
        object : RuntimeLlmOrchestratorPort {}, resolver, ScheduledMessageDeliveryPortAdapter(conversations, qqSender),
        object : AppChatPluginRuntime {}, object : PluginHostCapabilityGateway {}, log,
    )
    private val useCases = CronJobUseCases(repository, FeatureCronSchedulerPortAdapter(app, scheduler), CoordinatorCronJobRunNowPort(coordinator))
    private val taskPort = CronRuntimeService(ActiveCapabilityRuntimeFacade(useCases))
    private val workers = CronJobWorker_AssistedFactory_Impl.createFactoryProvider(CronJobWorker_Factory.create({ coordinator }, { log })).get()

    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                    if (workerClassName == CronJobWorker::class.java.name) workers.create(appContext, workerParameters) else null
            }).build(),
        )
        runBlocking {
            providerStore.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-chat", "key"))
            botStore.save(botStore.snapshotProfiles().first().copy(defaultProviderId = "stub"))
        }
    }

    @After
    fun close() {
        stub.stop(0)
        db.close()
    }

    private fun Job.await() {
        while (isActive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun workFor(jobId: String): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(WorkManagerCronJobScheduler.uniqueName(jobId)).get(10, TimeUnit.SECONDS)

    @Test
    fun jobCreatedInTheViewModelIsScheduledAndItsWorkerRunDeliversTheReplyAndWritesARecord() {
        val model = CronJobsViewModel(repository, CronJobsPresentationController(useCases, taskPort), botPort, conversations, configPort, providerPort, log)
        val before = CronExpressionParser.nextFireTime("30 7 * * *", System.currentTimeMillis(), "UTC")
        model.save(CronJobEditorDraft(name = "Morning", instruction = "say good morning", cronExpression = "30 7 * * *")).await()
        val after = CronExpressionParser.nextFireTime("30 7 * * *", System.currentTimeMillis(), "UTC")
        val job = model.uiState.value.jobs.single()
        assertTrue(job.nextRunTime == before || job.nextRunTime == after)
        val work = workFor(job.jobId).single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && workFor(job.jobId).none { it.state == WorkInfo.State.SUCCEEDED }) Thread.sleep(20)

        val record = runBlocking { repository.listRecentRuns(job.jobId, 5) }.single()
        assertEquals("succeeded", record.status)
        assertEquals("schedule", record.trigger)
        val delivered = conversations.session(conversations.defaultSessionId)!!.messages.last()
        assertEquals("assistant", delivered.role)
        assertTrue(delivered.content, delivered.content.contains("say good morning"))
        // The next fire is queued behind the finished run.
        assertTrue(workFor(job.jobId).any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED })

        model.setEnabled(job.jobId, false).await()
        assertTrue(workFor(job.jobId).none { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED })
        model.showRuns(job.jobId).await()
        assertEquals(1, model.uiState.value.runs.size)
    }

    @Test
    fun reminderRequestsAreGuardedIntoRunOnceJobs() = runBlocking {
        val guard = ScheduledTaskIntentGuard(taskPort, ActiveCapabilityNaturalLanguageParser(app), AndroidActiveCapabilityPromptStrings(app))
        val target = ScheduledTaskTarget("qq", "group:42", botId = botStore.snapshotProfiles().first().id)
        val zone = ZoneId.of("UTC")
        val now = 1_700_000_000_000L // 2023-11-14 22:13:20 UTC

        val created = guard.guard("Remind me in half an hour to stretch", target, now, zone) as ScheduledTaskIntentGuardResult.Created
        val job = repository.getJob(created.jobId)!!
        assertTrue(job.runOnce)
        assertEquals("43 22 14 11 *", job.cronExpression)
        assertEquals("group:42", job.conversationId)
        assertTrue(created.replyText, created.replyText.contains("2023-11-14 22:43"))

        assertNull(guard.guard("How are you?", target, now, zone))
        val past = guard.guard("remind me tonight", target, now, zone) as ScheduledTaskIntentGuardResult.Failed
        assertEquals("past_schedule", past.code)

        // Run now delivers to the bot's QQ target; a run-once job stays enabled until its scheduled fire.
        assertTrue(CoordinatorCronJobRunNowPort(coordinator).runNow(job.jobId).success)
        assertEquals(1, qqSent.size)
        assertTrue(repository.getJob(job.jobId)!!.enabled)
    }
}
