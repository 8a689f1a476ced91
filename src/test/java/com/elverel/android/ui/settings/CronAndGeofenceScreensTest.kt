/*
 * Covers the scheduled task and geofence rule editors through MainActivity, with WorkManager
 * replaced by its test implementation. A local OpenAI-compatible server is what saved providers
 * point at. A run-once task is created, its unique work is made due through the test driver, and
 * its stored run and chat reply are then looked for on the pages; a bad cron expression is
 * refused. For geofences, a GeofencingClientStub is placed into the app's registration backend by
 * reflection through field. A rule is saved and bound to the default config, and an enter
 * transition is broadcast so the rule's work runs and shows in its runs.
 */
package com.elverel.android.ui.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.feature.cron.runtime.WorkManagerCronJobScheduler
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import com.elverel.android.feature.geofence.runtime.AndroidGeofenceRegistrationBackend
import com.elverel.android.feature.geofence.runtime.GeofencePlayServicesAvailability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.GeofencingClientStub
import stubs.OpenAiCompatibleStub

@RunWith(RobolectricTestRunner::class)
class CronAndGeofenceScreensTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    /**
     * Started per test instance and stopped in close; providers saved in the tests point at its
     * port.
     */
    private val stub = OpenAiCompatibleStub.start()

    /**
     * Runs as the instance is built, before any launch, so the app's WorkManager calls go to a
     * test WorkManager built with the app's own configuration.
     */
    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
    }

    @After
    fun close() = stub.stop(0)

    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    private fun open(vararg texts: String) = compose.open(*texts)

    /**
     * Presses back through the dispatcher, then waits for idle so the previous page is composed
     * before the next open.
     */
    private fun back(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /**
     * Matches an editable node whose text contains the label, so a field whose label carries extra
     * words still matches. The whole value is replaced.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performTextReplacement(text)

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Polls every 20 ms for up to 20 s until some work under the unique name has SUCCEEDED. The
     * final assert makes a timeout fail the test.
     */
    private fun waitForWork(name: String) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && work(name).none { it.state == WorkInfo.State.SUCCEEDED }) Thread.sleep(20)
        assertTrue(work(name).any { it.state == WorkInfo.State.SUCCEEDED })
    }

    /**
     * Blocks for up to 10 s on the future of work infos for that unique name.
     */
    private fun work(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS)

    @Test(timeout = 90_000)
    fun runOnceTaskCreatedInTheEditorIsListedWithItsNextRunAndItsReplyShowsInTheChat() {
        val scenario = launch()
        scenario.onActivity { activity ->
            val providers = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ProviderViewModel::class.java]
            runBlocking { providers.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-chat", "key")) }
        }
        open("Me", "Scheduled tasks", "Add task")
        type("Name", "Stretch")
        type("Note", "time to stretch")
        open("Run once")
        // One day ahead, since 86 400 000 ms is 24 h. The time is formatted with RunAtPattern in
        // the default locale, so the typed value and the Next run label match exactly.
        val runAt = SimpleDateFormat(RunAtPattern, Locale.getDefault()).format(System.currentTimeMillis() + 86_400_000L)
        type("Run at", runAt)
        open("Stub", "Create")
        waitForText("Next run: $runAt")
        compose.onNodeWithText("Stretch · Once").assertExists()

        // The job id read from the page's view model gives the unique work name the scheduler
        // enqueued under.
        val jobId = activityModel<CronJobsViewModel>(scenario).uiState.value.jobs.single().jobId
        val name = WorkManagerCronJobScheduler.uniqueName(jobId)
        // A task due in a day carries an initial delay. The test driver marks it met so the worker
        // runs now, and single() requires exactly one work item under that name.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work(name).single().id)
        waitForWork(name)
        // Left and opened again, the page shows the run the worker stored.
        back(scenario)
        open("Scheduled tasks")
        waitForText("Status: completed")
        back(scenario)
        open("Chat")
        waitForText("You said: time to stretch")
    }

    @Test
    fun invalidCronExpressionIsRefusedWithItsMessage() {
        launch()
        open("Me", "Scheduled tasks", "Add task")
        type("Name", "Broken")
        type("Cron expression", "*/0 9 * * *")
        open("Create")
        waitForText("Step must be positive")
        // Nothing was saved after the refusal.
        compose.onNodeWithText("No scheduled tasks yet").assertExists()
    }

    @Test(timeout = 90_000)
    fun ruleCreatedInTheEditorIsRegisteredAndAStandInTransitionShowsInItsRuns() {
        // Grants fine and background location before anything runs, so the rule can register as
        // soon as it is saved.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Makes the package manager report a package under
        // GeofencePlayServicesAvailability.PlayServicesPackage as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GeofencePlayServicesAvailability.PlayServicesPackage })
        // The app's one registration backend, reached as the start's reconciliation holds it, talks to the stand-in.
        val client = GeofencingClientStub()
        // Reflection walks app.appBootstrapper's geofenceRuntimeReconciliationPort, then its
        // coordinator, then its backend, and sets deviceClient. This happens before launch, so
        // registrations made afterwards go to client.
        app.appBootstrapper.field<GeofenceRuntimeReconciliationPort>("geofenceRuntimeReconciliationPort").field<Any>("coordinator").field<AndroidGeofenceRegistrationBackend>("backend").deviceClient = client
        val scenario = launch()
        saveHomeRule()
        waitForText("Region: Home (150 m)")

        // Registered on save, the rule stays registered once bound to the default config on its geofence section.
        back(scenario)
        open("Config", "Default", "Sections", "Geofence")
        waitForText("No rules bound to this config")
        open("Manage", "Home")
        // Clicks the Save inside the dialog, not the page's own Save.
        compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        waitForText("1 of 1 rules bound")
        // single() requires exactly one registration at the stub; its radius is the 150 typed in
        // the editor.
        val registration = client.registrations.single()
        assertEquals(150f, registration.radiusMeters)
        // The transition intent the stub builds for this registration is broadcast to the app. The
        // main looper is then idled so any handling posted to it runs.
        app.sendBroadcast(client.transition(registration, entering = true))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val ruleId = activityModel<GeofenceRulesViewModel>(scenario).uiState.value.rules.single().ruleId
        // The rule's work is looked up under geofence_ followed by its rule id.
        waitForWork("geofence_$ruleId")
        back(scenario)
        open("Me", "Geofence rules", "Runs")
        waitForText("succeeded · Enter")
    }

    @Test(timeout = 90_000)
    fun ruleSavedOnThePageShowsItsRegistrationStatusAtOnceAndRegistersOnThePermissionResult() {
        // No location permission is granted here, so the saved rule first reports
        // permission_missing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GeofencePlayServicesAvailability.PlayServicesPackage })
        val scenario = launch()
        saveHomeRule()
        waitForText("Status: permission_missing")
        open("Allow location")
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            // An IntArray of zeros answers every requested permission with 0, which is
            // PERMISSION_GRANTED, matching the grant made just before.
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        }
        waitForText("Status: registered")
    }

    /**
     * Walks the rule wizard: name Home, centre 52.52, 13.405 with a 150 m radius, three more Next
     * steps, the send_message action with its prompt, then Save.
     */
    private fun saveHomeRule() {
        open("Me", "Geofence rules", "Add rule")
        type("Name", "Home")
        open("Next")
        type("Latitude", "52.52")
        type("Longitude", "13.405")
        type("Radius (m)", "150")
        open("Next", "Next", "Next", "send_message")
        type("Prompt or message", "welcome home")
        open("Save")
    }

    private inline fun <reified T : androidx.lifecycle.ViewModel> activityModel(scenario: ActivityScenario<MainActivity>): T {
        // onActivity runs its block synchronously, so model is set before the non-null assertion.
        var model: T? = null
        scenario.onActivity { model = ViewModelProvider(it, it.defaultViewModelProviderFactory)[T::class.java] }
        return model!!
    }
}

/** A private field of an app object, for the host's part that Android would do (the start command uses it too). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
