/*
 * Drives the app's chat, scheduled-task and geofence view models inside a Robolectric
 * MainActivity, with a local OpenAI-compatible server as the chat provider and a local search page
 * as the Sogou base URL. chat() sets up everything a tool call needs: it stores the search URL,
 * then saves a provider, a persona with the given tools, the first bot pointing at both, and that
 * bot's config with proactive capabilities on, and only then creates a session. Each test then
 * sends a message that names a tool and checks the last message the session holds. Job.await pumps
 * the paused main looper until a launched job ends, so view-model work posted there can run.
 */
package com.elverel.android.feature.plugin.runtime

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.di.hilt.SearchRuntimeModule
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.geofence.domain.model.GeofenceActionType
import com.elverel.android.feature.geofence.domain.model.GeofenceRegion
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.settings.CronJobsViewModel
import com.elverel.android.ui.settings.GeofenceRulesViewModel
import com.elverel.android.ui.viewmodel.BotViewModel
import com.elverel.android.ui.viewmodel.ChatViewModel
import com.elverel.android.ui.viewmodel.ConfigViewModel
import com.elverel.android.ui.viewmodel.PersonaViewModel
import com.elverel.android.ui.viewmodel.ProviderViewModel
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.OpenAiCompatibleStub
import stubs.SearchPageStub

/** The host's tools in the app chat as the Hilt graph joins them, against the LLM and search-page stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElveRelApplication::class)
class HostToolsChatTest {
    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    /**
     * Both servers start when the test instance is built, and JUnit builds a new instance for each
     * test, so close() has to stop them after every test.
     */
    private val llm = OpenAiCompatibleStub.start()
    private val search = SearchPageStub.start()
    /**
     * setup() takes the activity through create, start and resume. model() scopes each view model
     * to this activity, so repeated calls for one class within a test return the same instance.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun <T : ViewModel> model(type: Class<T>): T = ViewModelProvider(activity)[type]

    @After
    fun close() {
        llm.stop(0)
        search.stop(0)
    }

    /**
     * The job's work is queued on the paused Robolectric main looper, which only runs queued tasks
     * when idle() is called, so this polls instead of joining. Each pass idles the looper and then
     * sleeps 10 ms to let background threads progress; the last idle() runs anything posted as the
     * job finished.
     */
    private fun Job.await() {
        while (isActive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A new chat on the default bot, which answers through the stub provider with a persona of [tools], its config's proactive capabilities on and web search as given. */
    private fun chat(tools: List<String>, webSearch: Boolean = true): ChatViewModel {
        // Web search requests go to the local search page, whose base URL ends in query=. commit()
        // writes synchronously, so the setting is stored before any chat work starts.
        app.getSharedPreferences(SearchRuntimeModule.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SearchRuntimeModule.KEY_SOGOU_BASE_URL, "http://127.0.0.1:${search.address.port}/web?query=").commit()
        runBlocking {
            // The provider's id "stub" is the id the bot is pointed at below, and "stub-chat" is
            // the model name that the echo replies quote.
            model(ProviderViewModel::class.java).save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${llm.address.port}", "stub-chat", "key"))
            val personas = model(PersonaViewModel::class.java)
            // create returns the new persona, and only the saved copy carries the requested
            // enabled tools.
            val persona = personas.create("Helper").copy(enabledTools = tools)
            personas.save(persona)
            val bots = model(BotViewModel::class.java)
            // The first bot in the list is re-saved with the stub provider and the new persona as
            // its defaults.
            val bot = bots.bots.value.first()
            bots.save(bot.copy(defaultProviderId = "stub", defaultPersonaId = persona.id))
            val configs = model(ConfigViewModel::class.java)
            // A blank configProfileId falls back to DEFAULT_CONFIG_ID. first throws if no config
            // profile has that id.
            val configId = bot.configProfileId.ifBlank { ConfigRepositoryPort.DEFAULT_CONFIG_ID }
            configs.save(configs.profiles.value.first { it.id == configId }.copy(webSearchEnabled = webSearch, proactiveEnabled = true))
        }
        // createSession gives the model a fresh selected session, and reply() reads from that
        // session.
        return model(ChatViewModel::class.java).also { it.createSession() }
    }

    /**
     * Waits for the send job, then returns the newest message of the selected session, which is
     * the answer after any tool round.
     */
    private fun ChatViewModel.reply(text: String): String {
        sendMessage(text).await()
        return sessions.value.first { it.id == uiState.value.selectedSessionId }.messages.last().content
    }

    @Test
    fun createFutureTaskCallSchedulesAJobThatTheScheduledTasksListHolds() {
        val chat = chat(listOf("create_future_task", "web_search"))
        // Two days ahead keeps the requested run time in the future whatever the current time is.
        val day = LocalDate.now().plusDays(2)
        val reply = chat.reply("create_future_task $day 09:00 water the plants")
        // The reply must be the tool's raw result, with next_run_at equal to the requested day at
        // 09:00 as an ISO local date-time.
        assertTrue(reply, reply.startsWith("Tool result: ") && "\"next_run_at\":\"${day}T09:00\"" in reply)

        val tasks = model(CronJobsViewModel::class.java)
        tasks.refresh().await()
        val job = tasks.uiState.value.jobs.single()
        assertEquals("create_future_task $day 09:00 water the plants", job.instruction)
        // A one-off run on day-of-month 15 in month 6 at 09:00 becomes the cron "0 9 15 6 *",
        // meaning minute 0, hour 9, that day, that month, any weekday. The job is tied to the app
        // platform, the chat's selected session and the llm_tool origin.
        assertEquals(
            listOf("0 9 ${day.dayOfMonth} ${day.monthValue} *", "app", chat.uiState.value.selectedSessionId, "llm_tool"),
            listOf(job.cronExpression, job.platform, job.conversationId, job.origin),
        )
        assertTrue(job.runOnce && job.enabled)
    }

    @Test
    fun webSearchCallAnswersWithResultsParsedFromTheSearchPage() {
        val reply = chat(listOf("web_search")).reply("web_search river otters")
        assertTrue(reply, reply.startsWith("Tool result: Web search results"))
        // The check expects the numbered third result as title, link and snippet lines, with the
        // link on the local search server's port.
        assertTrue(reply, "3. otters & web_search river otters\nhttp://127.0.0.1:${search.address.port}/doc/3?w=otters\nResult 3 of 3 for otters" in reply)
    }

    @Test
    fun withoutThePersonasWebSearchToolOrTheConfigsWebSearchNoSuchToolIsOffered() {
        val chat = chat(listOf("create_future_task"))
        // With no web_search tool on the persona, the expected answer is the provider's plain echo
        // with a message count of 1, so no tool call happened.
        assertEquals("You said: web_search river otters (1 messages, model stub-chat)", chat.reply("web_search river otters"))

        // model() hands back the same activity-scoped ChatViewModel, so `chat` still refers to it,
        // now on a new session; that is why the count is again 1. Here the persona has web_search
        // but the config turns it off.
        chat(listOf("web_search"), webSearch = false)
        assertEquals("You said: web_search river otters (1 messages, model stub-chat)", chat.reply("web_search river otters"))
    }

    @Test
    fun weatherForecastRuleSearchesTheWebWithTheWeatherGuidanceBeforeItsReplyIsDelivered() {
        // chat() is still needed for its provider, bot, config and search URL, and for the default
        // session the result is delivered into.
        val chat = chat(emptyList())
        val rules = model(GeofenceRulesViewModel::class.java)
        // The rule and its region are saved with empty ids; the stored rule is read back below to
        // get the ids it was given. save returns a Job, which is waited on with the looper pump.
        rules.save(
            GeofenceRule(
                "", "Home", regions = listOf(GeofenceRegion("", "Home", 52.52, 13.405, 150.0)),
                actionType = GeofenceActionType.WeatherForecast, actionPrompt = "forecast",
            ),
        ).await()
        val rule = rules.uiState.value.rules.single()
        // The application's worker factory supplies the worker's dependencies. The input names the
        // saved rule, its only region and an Enter transition.
        val worker = TestListenableWorkerBuilder.from(app, GeofenceTransitionWorker::class.java).setWorkerFactory(app.workerFactory)
            .setInputData(
                workDataOf(
                    GeofenceTransitionWorker.KeyRuleId to rule.ruleId, GeofenceTransitionWorker.KeyRegionId to rule.regions.single().regionId,
                    GeofenceTransitionWorker.KeyTransition to "Enter",
                ),
            ).build()
        // doWork runs directly instead of through WorkManager scheduling, so the delivery is
        // complete once it returns.
        runBlocking { worker.doWork() }

        // The result goes to the chat's default session, which is looked up by defaultSessionId
        // rather than by the selected session.
        val delivered = chat.sessions.value.first { it.id == chat.defaultSessionId }.messages.last().content
        assertTrue(delivered, delivered.startsWith("Tool result: Using these search results, give a short weather forecast") && "1. Home & Home forecast" in delivered)
    }
}
