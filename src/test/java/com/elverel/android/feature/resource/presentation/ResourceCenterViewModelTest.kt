/*
 * Runs one resource through the resource center view model against an in-memory Room database. It
 * is created and listed by page, projected into a config, checked for compatibility, edited and
 * disabled, then deleted. The view model and its compatibility use case share one port built over
 * the resource and config DAOs, and a store reopened from the same DAOs confirms what was
 * persisted.
 */
package com.elverel.android.feature.resource.presentation

import android.app.Application
import android.content.Context

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.app.integration.resource.ResourceRepositoryBindings
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.resource.data.FeatureResourceCenterPortAdapter
import com.elverel.android.feature.resource.data.FeatureResourceCenterRepositoryStore
import com.elverel.android.feature.resource.domain.ResourceCompatibilityUseCase
import com.elverel.android.ui.settings.ResourceKind

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceCenterViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()

    @After
    fun close() = db.close()

    @Test
    fun resourceIsCreatedPagedProjectedCheckedEditedAndDeleted() = runBlocking {
        val configs = FeatureConfigRepositoryPortAdapter(
            FeatureConfigRepositoryStore(db.configAggregateDao(), app.getSharedPreferences("config_profiles", Context.MODE_PRIVATE), RuntimeLogger.noop()),
        )
        // The config must be saved, not just created, so that projecting into its id later
        // succeeds.
        val config = configs.create("Work").also { configs.save(it) }
        val port = ResourceRepositoryBindings.provideResourceCenterPort(
            FeatureResourceCenterPortAdapter(FeatureResourceCenterRepositoryStore(db.resourceCenterDao(), db.configAggregateDao())),
        )
        val model = ResourceCenterViewModel(port, ResourceCompatibilityUseCase(port))

        val server = model.create(ResourceKind.MCP, "Files", payloadJson = """{"url":"http://127.0.0.1:9/mcp","transport":"stdio"}""")
        // With eleven skills, asking for page 5 gives page 2 of 2 holding one card, so previous is
        // possible and next is not.
        repeat(11) { model.create(ResourceKind.SKILL, "Skill $it", content = "Be brief.") }
        val skills = model.page(ResourceKind.SKILL, 5)
        assertEquals(listOf(2, 2, 1), listOf(skills.currentPage, skills.totalPages, skills.visibleCards.size))
        assertTrue(skills.canGoPrevious && !skills.canGoNext)
        assertEquals("Files", model.page(ResourceKind.MCP, 1).visibleCards.single().title)

        model.project(config.id, server.resourceId)
        // Projecting into a config id that does not exist fails instead of creating anything.
        assertTrue(runCatching { model.project("missing", server.resourceId) }.isFailure)
        val found = model.compatibility(config.id).single()
        assertFalse(found.compatible)
        // The only projection is the MCP server, and its stdio transport makes it incompatible
        // with the message shown.
        assertEquals("The MCP transport stdio is not supported; use streamable_http", found.problem)

        model.save(server.copy(payloadJson = """{"url":"http://127.0.0.1:9/mcp","transport":"streamable_http"}"""))
        assertTrue(model.compatibility(config.id).single().compatible)
        // The disabled check is reported even though this payload has no transport at all.
        model.save(server.copy(enabled = false, payloadJson = """{"url":"http://127.0.0.1:9/mcp"}"""))
        assertEquals("The resource is disabled", model.compatibility(config.id).single().problem)

        model.delete(server.resourceId)
        // Deleting the resource also removes its projections from the config.
        assertTrue(port.projections(config.id).isEmpty())
        val reread = FeatureResourceCenterRepositoryStore(db.resourceCenterDao(), db.configAggregateDao())
        // A store reopened over the same DAOs sees the eleven skills that remain after the MCP
        // server is deleted.
        assertEquals(11, reread.items.value.size)
    }
}
