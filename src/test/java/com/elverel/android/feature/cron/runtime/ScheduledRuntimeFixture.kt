/*
 * Builds the cron and geofence runtimes from real stores over one in-memory Room database, a
 * WorkManager test instance and a local OpenAI-compatible stub serving as the LLM provider. On the
 * cron path, use cases schedule unique work through WorkManagerCronJobScheduler. The worker
 * factory hands each run to CronJobRunCoordinator, which calls the LLM and delivers through
 * ScheduledMessageDeliveryPortAdapter to conversations or a recording QQ sender. Properties
 * initialize top to bottom, then init installs WorkManager and points the first bot at the stub.
 * The @After method stops the stub, ends the store scope and then closes the database. The helpers
 * pump the main looper and read unique work.
 */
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
import com.elverel.android.app.integration.geofence.GeofenceMessageDeliveryPortAdapter
import com.elverel.android.feature.geofence.data.FeatureGeofenceRuleRepositoryPortAdapter
import com.elverel.android.feature.geofence.data.FeatureGeofenceRuleRepositoryStore
import com.elverel.android.feature.geofence.runtime.DefaultGeofenceActionExecutor
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionProcessor
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker_AssistedFactory_Impl
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker_Factory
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
import com.elverel.android.feature.plugin.runtime.ActiveRuntimePluginExecutionHostResolver
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.runtime.InMemoryPluginFailureStateStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScheduleStateStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard
import com.elverel.android.feature.plugin.runtime.PluginRuntimeScheduler
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine
import com.elverel.android.feature.plugin.runtime.PluginV2LlmOrchestrator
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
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

/** The scheduled-task and geofence runtimes as the app joins them, over Room, WorkManager's test driver and the LLM stub. */
abstract class ScheduledRuntimeFixture {
    protected val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A new in-memory database for each test instance, so tests see no earlier rows.
     */
    protected val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    protected val log = RuntimeLogger.noop()
    /**
     * Started during field initialization; init reads its port to build the provider URL.
     */
    protected val stub = OpenAiCompatibleStub.start()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    protected val configPort = FeatureConfigRepositoryPortAdapter(FeatureConfigRepositoryStore(db.configAggregateDao(), prefs("config_profiles"), log))
    /**
     * The bot store receives the config port through a lambda rather than directly.
     */
    protected val botStore = FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), prefs("bot_bindings"), { configPort }, log)
    protected val botPort = FeatureBotRepositoryPortAdapter(botStore)
    /**
     * The provider store's reference checker is built from the bot and config ports.
     */
    protected val providerStore = FeatureProviderRepositoryStore(
        db.providerAggregateDao(), ProfileReferenceCheckerBindings.provideProviderReferenceChecker(botPort, configPort), log,
    )
    protected val providerPort = FeatureProviderRepositoryPortAdapter(providerStore)
    // Ended before the database closes, so no reload after a bot change can outlive the test.
    private val storeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The conversation store keeps a file under filesDir, receives botStore and runs its
     * background work in storeScope.
     */
    protected val conversations = FeatureConversationRepositoryPortAdapter(
        FeatureConversationRepositoryStore(db.conversationAggregateDao(), File(app.filesDir, "conversations.json"), log, botStore, storeScope),
    )
    /**
     * Reads config and provider profiles through the ports. The cron coordinator and the geofence
     * executor share it.
     */
    protected val resolver = DefaultRuntimeContextResolverPort(RepositoryRuntimeContextDataPort(configPort, providerPort))
    /**
     * Holds one "target:text" entry per QQ send, for tests to count and inspect.
     */
    val qqSent = mutableListOf<String>()
    protected val qqSender = object : QqScheduledMessageSender {
        override suspend fun sendScheduledMessage(botId: String, target: String, text: String) {
            qqSent += "$target:$text"
        }
    }

    /**
     * The delivery port both runtimes use, over the conversation store and the recording QQ
     * sender.
     */
    protected val delivery = ScheduledMessageDeliveryPortAdapter(conversations, qqSender)
    /**
     * The plugin runtime runs on in-memory stores with nothing loaded, and its gateway is created
     * from an empty map.
     */
    private val pluginStore = PluginV2ActiveRuntimeStore()
    private val pluginLogBus = InMemoryPluginRuntimeLogBus()
    private val orchestrator = PluginV2LlmOrchestrator(
        PluginV2DispatchEngine(
            pluginStore, PluginFailureGuard(InMemoryPluginFailureStateStore(), InMemoryPluginScopedFailureStateStore(), pluginLogBus),
            PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), pluginLogBus,
        ),
    )
    private val gateway = PluginHostCapabilityGatewayFactory(ActiveRuntimePluginExecutionHostResolver(pluginStore), ExternalPluginHostActionExecutor())
        .create(emptyMap())
    /**
     * The cron repository reads and writes the same database as the other stores.
     */
    protected val repository = FeatureCronJobRepositoryPortAdapter(db)
    protected val scheduler = WorkManagerCronJobScheduler(log)
    /**
     * Reschedules through WorkManagerCronRescheduler on the same scheduler, so a finished run
     * enqueues the next fire under the job's unique name.
     */
    protected val coordinator = CronJobRunCoordinator(
        repository, ScheduledTaskRuntimeExecutor(log, conversations), WorkManagerCronRescheduler(app, scheduler), ChatCompletionServiceLlmClient(app), botPort,
        orchestrator, resolver, delivery,
        object : AppChatPluginRuntime {}, gateway, log,
    )
    /**
     * The use cases schedule through that same scheduler and run-now through the coordinator.
     * Tests may use either path interchangeably.
     */
    protected val useCases = CronJobUseCases(repository, FeatureCronSchedulerPortAdapter(app, scheduler), CoordinatorCronJobRunNowPort(coordinator))
    protected val taskPort = CronRuntimeService(ActiveCapabilityRuntimeFacade(useCases))
    /**
     * A generated assisted factory whose providers return this fixture's coordinator and log, so
     * workers act on test state.
     */
    protected val workers = CronJobWorker_AssistedFactory_Impl.createFactoryProvider(CronJobWorker_Factory.create({ coordinator }, { log })).get()

    /**
     * The geofence path reuses delivery, ports, resolver, orchestrator and gateway, so its
     * messages land in the same conversations and qqSent.
     */
    protected val geofenceRepository = FeatureGeofenceRuleRepositoryPortAdapter(FeatureGeofenceRuleRepositoryStore(db.geofenceRuleDao()))
    protected val geofenceProcessor = GeofenceTransitionProcessor(
        geofenceRepository,
        DefaultGeofenceActionExecutor(
            GeofenceMessageDeliveryPortAdapter(delivery), botPort, configPort, resolver, ChatCompletionServiceLlmClient(app),
            orchestrator, object : AppChatPluginRuntime {}, gateway, log,
        ),
        log,
    )
    /**
     * Built the same way as the cron worker factory, over geofenceProcessor.
     */
    private val geofenceWorkers = GeofenceTransitionWorker_AssistedFactory_Impl.createFactoryProvider(
        GeofenceTransitionWorker_Factory.create({ geofenceProcessor }, { log }),
    ).get()

    init {
        // Runs after every property above, because init comes after them. It must precede any
        // WorkManager.getInstance call, including those in workFor.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
                // Builds only the cron and geofence workers by class name; any other name returns
                // null.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                    when (workerClassName) {
                        CronJobWorker::class.java.name -> workers.create(appContext, workerParameters)
                        GeofenceTransitionWorker::class.java.name -> geofenceWorkers.create(appContext, workerParameters)
                        else -> null
                    }
            }).build(),
        )
        runBlocking {
            // Registers the stub's loopback port as provider "stub" with model "stub-chat". It
            // then makes "stub" the default provider of the first bot, so LLM calls reach the
            // stub. first() throws if no bot profile exists.
            providerStore.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-chat", "key"))
            botStore.save(botStore.snapshotProfiles().first().copy(defaultProviderId = "stub"))
        }
    }

    @After
    fun close() {
        stub.stop(0)
        // Cancels storeScope and waits for it before db.close, so no store coroutine touches a
        // closed database.
        runBlocking { storeScope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    /**
     * Spins while the job is active, idling the main looper every 10 ms so posted main-thread work
     * can run. A last idle drains anything posted as the job completed.
     */
    protected fun Job.await() {
        while (isActive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looks up the job's work under the scheduler's unique name for that id.
     */
    protected fun workFor(jobId: String): List<WorkInfo> = uniqueWork(WorkManagerCronJobScheduler.uniqueName(jobId))

    /**
     * Blocks for at most 10 s, and get throws on timeout.
     */
    protected fun uniqueWork(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS)

}
