/*
 * Exercises geofence rules from saving in the settings view model through registration, transition
 * delivery and config bindings, using the repository, conversations, config port and processor of
 * the scheduled-runtime fixture. The GeofencingClientStub is set as the registration backend's
 * device client, so reconciliation registers rules on it, the tests read its registrations, and it
 * builds the transition intents fed to the receiver. Permissions are switched on the Robolectric
 * application shadow, and reconcile returns a count that is 0 while background location is denied
 * and 1 once the single rule is registered. Work enqueued by the receiver runs through
 * WorkManager, so the first test polls for it to succeed before checking the run record and the
 * reply.
 */
package com.elverel.android.feature.geofence

import android.Manifest
import android.content.pm.PackageInfo
import androidx.work.WorkInfo
import com.elverel.android.feature.cron.runtime.ScheduledRuntimeFixture
import com.elverel.android.feature.geofence.domain.model.ConfigGeofenceBinding
import com.elverel.android.feature.geofence.domain.model.GeofenceRegion
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.model.GeofenceTransitionType
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEvent
import com.elverel.android.feature.geofence.presentation.GeofenceRulesPresentationController
import com.elverel.android.feature.geofence.runtime.AndroidGeofenceCurrentLocationPort
import com.elverel.android.feature.geofence.runtime.AndroidGeofenceMapAvailabilityPort
import com.elverel.android.feature.geofence.runtime.AndroidGeofencePermissionStatusPort
import com.elverel.android.feature.geofence.runtime.AndroidGeofenceRegistrationBackend
import com.elverel.android.feature.geofence.runtime.GeofencePlayServicesAvailability
import com.elverel.android.feature.geofence.runtime.GeofenceRegistrationCoordinator
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionReceiver
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionReceiver_MembersInjector
import com.elverel.android.feature.geofence.runtime.HiltGeofenceRuntimeReconciliationPort
import com.elverel.android.feature.geofence.runtime.WorkManagerGeofenceTransitionEnqueuePort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.config.geofence.ConfigGeofenceBindingController
import com.elverel.android.ui.config.geofence.ConfigGeofenceBindingViewModel
import com.elverel.android.ui.config.saveGeofenceDraft
import com.elverel.android.ui.settings.GeofenceRulesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.GeofencingClientStub

@RunWith(RobolectricTestRunner::class)
class GeofenceRulesTest : ScheduledRuntimeFixture() {
    /**
     * Records each registration and builds transition intents from one; the second test gives it
     * to a second coordinator too, so it keeps what the device holds across the simulated restart.
     */
    private val client = GeofencingClientStub()
    private val permissions = AndroidGeofencePermissionStatusPort(app)
    /**
     * The coordinator's backend has the stub as deviceClient, so registrations land where the
     * tests can read them.
     */
    private val reconciliation = HiltGeofenceRuntimeReconciliationPort(
        GeofenceRegistrationCoordinator(
            geofenceRepository, permissions, GeofencePlayServicesAvailability(app),
            AndroidGeofenceRegistrationBackend(app, log).also { it.deviceClient = client }, log,
        ),
        log,
    )

    init {
        // Installs the package named by GeofencePlayServicesAvailability in the shadow package
        // manager, so the availability check given to the coordinator can find it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = GeofencePlayServicesAvailability.PlayServicesPackage })
    }

    /**
     * Saves one rule per name, awaiting each save, and returns the rules from ui state with the
     * IDs assigned on save; each gets one 150 m region and the prompt 'welcome to <name>', which
     * the first test finds in the reply.
     */
    private fun saveRules(vararg names: String): List<GeofenceRule> {
        val model = GeofenceRulesViewModel(
            geofenceRepository, GeofenceRulesPresentationController(geofenceRepository, reconciliation), botPort, conversations, configPort, providerPort, log,
            permissions, AndroidGeofenceMapAvailabilityPort(), AndroidGeofenceCurrentLocationPort(app, permissions),
        )
        names.forEach { name ->
            model.save(GeofenceRule("", name, regions = listOf(GeofenceRegion("", name, 52.52, 13.405, 150.0)), actionPrompt = "welcome to $name")).await()
        }
        return model.uiState.value.rules
    }

    @Test
    fun savedRuleIsRegisteredAndATransitionIntoTheReceiverDeliversTheActionsReplyAndARecord() {
        val rule = saveRules("Home").single()
        // Fine location alone is not enough: with background location denied, nothing registers
        // and the stored status becomes StatusPermissionMissing.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(0, runBlocking { reconciliation.reconcile() })
        assertEquals(GeofenceRegistrationCoordinator.StatusPermissionMissing, runBlocking { geofenceRepository.getRule(rule.ruleId) }!!.status)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // With background location granted the rule registers, and its 150.0 radius reaches the
        // client as 150f.
        assertEquals(1, runBlocking { reconciliation.reconcile() })
        val registration = client.registrations.single()
        assertEquals(150f, registration.radiusMeters)

        val receiver = GeofenceTransitionReceiver()
        // The receiver is created directly, so its enqueue port and logger are injected by hand
        // before onReceive.
        GeofenceTransitionReceiver_MembersInjector.injectEnqueuePort(receiver, WorkManagerGeofenceTransitionEnqueuePort(app))
        GeofenceTransitionReceiver_MembersInjector.injectRuntimeLogger(receiver, log)
        receiver.onReceive(app, client.transition(registration, entering = true))
        // Polls every 20 ms for up to 20 s until unique work 'geofence_<ruleId>' has a succeeded
        // entry; the loop itself never fails, the assertions below do.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && uniqueWork("geofence_${rule.ruleId}").none { it.state == WorkInfo.State.SUCCEEDED }) Thread.sleep(20)

        val record = runBlocking { geofenceRepository.listRecentRuns(rule.ruleId, 5) }.single()
        assertEquals("succeeded", record.status)
        assertEquals("Enter", record.transition)
        val delivered = conversations.session(conversations.defaultSessionId)!!.messages.last()
        assertTrue(delivered.content, delivered.content.contains("welcome to Home"))
        // The rule listens to entering only.
        assertEquals("ignored", runBlocking { geofenceProcessor.process(GeofenceTransitionEvent(rule.ruleId, "", GeofenceTransitionType.Exit, 0L)) })
    }

    @Test
    fun ruleDisabledAfterAProcessRestartIsTakenOffTheDevice() {
        val rule = saveRules("Home").single()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals(1, runBlocking { reconciliation.reconcile() })
        // A new process: a new backend with nothing in memory, over the alerts the device still holds.
        val restarted = GeofenceRegistrationCoordinator(
            geofenceRepository, permissions, GeofencePlayServicesAvailability(app),
            AndroidGeofenceRegistrationBackend(app, log).also { it.deviceClient = client }, log,
        )
        runBlocking {
            geofenceRepository.saveRule(rule.copy(enabled = false))
            // The disabled rule is saved before the fresh coordinator reconciles, so removal can
            // only go by what the shared client holds; the client ending empty shows the rule was
            // taken off.
            restarted.reconcile()
        }
        assertEquals(0, client.registrations.size)
    }

    @Test
    fun configBindingsAreSavedAndReindexed() {
        val rules = saveRules("Office", "Gym", "Home")
        val configId = configPort.snapshotProfiles().first().id
        val model = ConfigGeofenceBindingViewModel(geofenceRepository, ConfigGeofenceBindingController(geofenceRepository, reconciliation))
        model.load(configId).await()
        // Toggling all three on and then the second off leaves the first and third, whose
        // sortIndex values are saved as 0 and 1, closing the gap.
        rules.forEach { model.toggleRule(it.ruleId) }
        model.toggleRule(rules[1].ruleId)
        val profile = configPort.snapshotProfiles().first()
        // Saving needs the latest profile snapshot and must leave no error in the view model.
        assertTrue(runBlocking { saveGeofenceDraft(model, profile, model.uiState.value.draft!!) }.isSuccess)

        assertEquals("", model.uiState.value.error)
        val bindings = runBlocking { geofenceRepository.listBindings(configId) }
        assertEquals(listOf(rules[0].ruleId to 0, rules[2].ruleId to 1), bindings.map { it.ruleId to it.sortIndex })
        assertEquals(2, model.uiState.value.presentation!!.selectedRuleCount)
    }

    @Test
    fun ruleThatNamesNoConfigRunsWithTheChatModelOfTheConfigThatBindsIt() {
        val rule = saveRules("Office").single()
        runBlocking {
            // The provider's base URL is the fixture's loopback stub and its chat model
            // 'night-chat'; a new config makes it the default chat provider and binds the rule.
            providerStore.save(ProviderProfile("night", "Night", "http://127.0.0.1:${stub.address.port}", "night-chat", "key"))
            val config = configPort.create("Night").copy(defaultChatProviderId = "night")
            configPort.save(config)
            geofenceRepository.replaceBindings(config.id, listOf(ConfigGeofenceBinding(config.id, rule.ruleId)))
            // The rule names no config, so processing this Enter event has to reach the binding's
            // config and its provider; the reply is expected to mention 'model night-chat'.
            assertEquals("succeeded", geofenceProcessor.process(GeofenceTransitionEvent(rule.ruleId, rule.regions.single().regionId, GeofenceTransitionType.Enter, 0L)))
        }
        val reply = conversations.session(conversations.defaultSessionId)!!.messages.last().content
        assertTrue(reply, "model night-chat" in reply)
    }
}
