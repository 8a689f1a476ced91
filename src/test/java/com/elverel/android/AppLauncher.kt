package com.elverel.android

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.widget.Toast
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.elverel.android.core.runtime.container.ContainerBridgeService
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import com.elverel.android.feature.geofence.runtime.AndroidGeofenceRegistrationBackend
import com.elverel.android.feature.geofence.runtime.GeofencePlayServicesAvailability
import com.elverel.android.ui.settings.field
import java.io.File
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.FileServerStub
import stubs.GeofencingClientStub
import stubs.McpServerStub
import stubs.OpenAiCompatibleStub
import stubs.SearchPageStub

/**
 * The README's start command, not a test (surefire leaves it out unless -Dtest names it). It does the
 * host's part on a phone-sized screen: Robolectric creates ElveRelApplication, WorkManager runs with its
 * test driver, the geofencing stand-in is the device's, the media player plays any file; this writes
 * -Delverel.prefs (`<file>/<key>=<value>;...`), launches MainActivity with the intent of -Delverel.intent
 * (a plugin deep link, say) and prints the text on screen. -Delverel.serve=<folder> starts
 * stubs/FileServerStub on it, -Delverel.llm stubs/OpenAiCompatibleStub, -Delverel.search
 * stubs/SearchPageStub and -Delverel.mcp stubs/McpServerStub, and their URLs go where the intent, prefs and
 * steps say {server}, {llm}, {search}, {mcp};
 * -Delverel.steps=<step>|<step>|... runs each step in order (see [runStep]), runs the services the app
 * started or stopped and prints the screen after each; -Delverel.click=<text> taps that text afterwards
 * and prints the screen again once a toast shows. At the end the app's services are stopped with it.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's height; past 320dp of width a Compose dialog's window never stops measuring under Robolectric.
@Config(qualifiers = "w320dp-h800dp")
class AppLauncher {
    // The pages' coroutines resume on the main thread, as on a device (a toast from them needs its looper).
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    private val geofencing = GeofencingClientStub()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0
    private val lastStartIds = mutableMapOf<String, Int>()
    private var shownToast: Toast? = null

    init {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
    }

    @Test
    fun start() {
        val standIns = mapOf(
            "server" to System.getProperty("elverel.serve")?.let { FileServerStub(File(it)).start() },
            "llm" to System.getProperty("elverel.llm")?.let { OpenAiCompatibleStub.start() },
            "search" to System.getProperty("elverel.search")?.let { SearchPageStub.start() },
            "mcp" to System.getProperty("elverel.mcp")?.let { McpServerStub.start() },
        )
        fun fill(text: String) = standIns.entries.fold(text) { filled, (name, server) ->
            server?.let { filled.replace("{$name}", "http://127.0.0.1:${it.address.port}") } ?: filled
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GeofencePlayServicesAvailability.PlayServicesPackage })
        app.appBootstrapper.field<GeofenceRuntimeReconciliationPort>("geofenceRuntimeReconciliationPort").field<Any>("coordinator")
            .field<AndroidGeofenceRegistrationBackend>("backend").deviceClient = geofencing
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        try {
            System.getProperty("elverel.prefs")?.split(';')?.filter { it.isNotBlank() }?.forEach {
                app.getSharedPreferences(it.substringBefore('/'), Context.MODE_PRIVATE).edit()
                    .putString(it.substringAfter('/').substringBefore('='), fill(it.substringAfter('='))).commit()
            }
            val link = System.getProperty("elverel.intent")?.let(::fill)
            val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it), app, MainActivity::class.java) }
                ?: Intent(app, MainActivity::class.java)
            val scenario = ActivityScenario.launch<MainActivity>(intent)
            printScreen()
            shownToast = ShadowToast.getLatestToast()
            System.getProperty("elverel.steps")?.let(::fill)?.split('|')?.filter { it.isNotBlank() }?.forEach { step ->
                println("---- step $step ----")
                runStep(step, scenario)
                runServices()
                printScreen()
                ShadowToast.getLatestToast()?.takeIf { it !== shownToast }?.let {
                    shownToast = it
                    println("toast: ${ShadowToast.getTextOfLatestToast()}")
                }
            }
            val click = System.getProperty("elverel.click") ?: return
            compose.onNodeWithText(click).performClick()
            waitUntil(15_000) { ShadowToast.getTextOfLatestToast() != null }
            printScreen()
            ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        } finally {
            stopServices()
            standIns.values.forEach { it?.stop(0) }
        }
    }

    /**
     * `tap:<text>` (`tap:<text>#<n>` the n-th match in the printed order), `hold:<text>` (a long click),
     * `type:<label>=<text>` (replaces the field's text), `back`, `wait:<text>` (on screen or in a new toast), `pick:<path>` (answers the
     * picker the last tap opened with that file, or the file to write), `allow` (grants the app's last
     * permission request), `location:<lat>,<lon>` (the device is there now) or `due` (the work enqueued now
     * runs); the last two wait until the work they started has run.
     */
    private fun runStep(step: String, scenario: ActivityScenario<MainActivity>) {
        val arg = step.substringAfter(':')
        when (step.substringBefore(':')) {
            "tap" -> node(arg).performClick()
            "hold" -> node(arg).performTouchInput { longClick() }
            "type" -> compose.onNode(hasSetTextAction() and hasText(arg.substringBefore('='))).performTextReplacement(arg.substringAfter('='))
            "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "wait" -> waitUntil(15_000) {
                compose.onAllNodesWithText(arg, substring = true).fetchSemanticsNodes().isNotEmpty() ||
                    ShadowToast.getLatestToast() !== shownToast && ShadowToast.getTextOfLatestToast().contains(arg)
            }
            "pick" -> scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
            }
            "allow" -> scenario.onActivity {
                val request = shadowOf(it).lastRequestedPermission
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                // The system's answer also ends the activity's pending request, without which the next one is refused at once.
                Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(it, false)
                @Suppress("DEPRECATION")
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
            }
            "location" -> {
                val before = work(*WorkInfo.State.values())
                geofencing.moveTo(app, arg.substringBefore(',').toDouble(), arg.substringAfter(',').toDouble())
                shadowOf(Looper.getMainLooper()).idle()
                awaitWork(work(*WorkInfo.State.values()) - before)
            }
            "due" -> awaitWork(work(WorkInfo.State.ENQUEUED).onEach(WorkManagerTestInitHelper.getTestDriver(app)!!::setInitialDelayMet))
            else -> error("Unknown step: $step")
        }
    }

    /**
     * The node with that text or content description (a button without a text has only the latter), the
     * n-th for `<text>#<n>`; a text below the fold of a list is scrolled into view first.
     */
    private fun node(arg: String): SemanticsNodeInteraction {
        val index = arg.substringAfterLast('#', "").toIntOrNull()
        val text = if (index == null) arg else arg.substringBeforeLast('#')
        val target = if (compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isEmpty()) hasText(text) else hasContentDescription(text)
        if (compose.onAllNodes(target).fetchSemanticsNodes().isEmpty()) {
            compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(target)
        }
        return compose.onAllNodes(target)[(index ?: 1) - 1].apply { runCatching { performScrollTo() } }
    }

    private fun work(vararg states: WorkInfo.State): Set<UUID> =
        WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(*states)).get().map { it.id }.toSet()

    private fun awaitWork(ids: Set<UUID>) = waitUntil(30_000) {
        ids.all { WorkManager.getInstance(app).getWorkInfoById(it).get()?.state?.isFinished != false }
    }

    /** Runs the main looper with its clock moved along with real time, and the app's services, until [done] or [millis] pass. */
    private fun waitUntil(millis: Long, done: () -> Boolean) {
        val start = System.currentTimeMillis()
        var moved = start
        while (!done() && System.currentTimeMillis() < start + millis) {
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - moved))
            moved = now
            runServices()
        }
    }

    /** The services the app started or stopped since the last look run as Android runs them: created, started, destroyed on stop. */
    @Suppress("UNCHECKED_CAST")
    private fun runServices() {
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, (++startId).also { lastStartIds[name] = it })
        }
        generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
        // stopSelf(startId) or stopSelfResult(startId) stops the service only when no later start has come, as Android has it.
        services.filter { (name, service) -> shadowOf(service.get()).run { isStoppedBySelf && (stopSelfResultId.takeIf { it != 0 } ?: stopSelfId) in setOf(0, lastStartIds[name]) } }
            .keys.forEach { services.remove(it)?.destroy() }
    }

    /** The app's end: its services are destroyed, and the container runtime they started is stopped with them. */
    private fun stopServices() = services.values.forEach { service ->
        service.destroy()
        (service.get() as? ContainerBridgeService)?.let { runBlocking { it.containerRuntimeController.stop() } }
    }

    private fun printScreen() {
        compose.waitForIdle()
        println("---- screen ----")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach(::printTexts)
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.takeIf { it.isNotEmpty() }?.let { println(it.text) }
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { println("switch: $it") }
        node.children.forEach(::printTexts)
    }
}
