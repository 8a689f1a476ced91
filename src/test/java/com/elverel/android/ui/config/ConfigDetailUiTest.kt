/*
 * Tests two helpers of the config detail page on their own. scrollToSection scrolls a list to a
 * ConfigSection's item and closes the section drawer. previewVoiceLaunch fetches a spoken clip
 * through a passed function, then plays it or shows a toast. The first test builds its own drawer
 * and LazyColumn with one 300 dp row per section, so later sections lie off screen. The second
 * passes lambdas for the fetch and reads the outcome from Robolectric's MediaPlayer and Toast
 * shadows.
 */
package com.elverel.android.ui.config

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.ui.config.detail.ConfigSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConfigDetailUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun sectionDrawerScrollsToTheSectionThenCloses() {
        val sections = ConfigSection.entries
        lateinit var listState: LazyListState
        lateinit var drawerState: DrawerState
        lateinit var scope: CoroutineScope
        rule.setContent {
            listState = rememberLazyListState()
            drawerState = rememberDrawerState(DrawerValue.Open)
            scope = rememberCoroutineScope()
            ModalNavigationDrawer(drawerContent = { ModalDrawerSheet { Text("sections") } }, drawerState = drawerState) {
                LazyColumn(state = listState) {
                    // Tall rows push later sections past the viewport, so the index check proves
                    // that a real scroll happened.
                    items(sections) { Text(it.name, Modifier.height(300.dp)) }
                }
            }
        }
        // scrollToSection suspends, so it is launched in the composition's scope; waitForIdle then
        // lets both the scroll and the drawer close finish.
        rule.runOnIdle { scope.launch { scrollToSection(listState, sections, ConfigSection.Geofence, drawerState) } }
        rule.waitForIdle()
        // The target must be the first visible item, at its index in ConfigSection.entries.
        assertEquals(sections.indexOf(ConfigSection.Geofence), listState.firstVisibleItemIndex)
        assertTrue(drawerState.isClosed)
    }

    @Test
    fun voicePreviewPlaysTheClipOrToastsTheFailure() = runBlocking {
        val context = rule.activity
        val provider = ProviderProfile(id = "tts", name = "TTS", baseUrl = "", model = "tts-1", apiKey = "")
        val previewing = mutableStateOf(false)
        // Every media source reports a 500 ms duration and no preparation delay, so the shadow
        // player can prepare and play the cached clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        var spoken = ""
        // The lambda records the text and voice it was asked for and returns an audio attachment,
        // which previewVoiceLaunch writes to the cache.
        previewVoiceLaunch(previewing, { _, text, voice, _ ->
            spoken = "$text/$voice"
            ConversationAttachment(id = "clip", type = "audio", mimeType = "audio/wav", base64Data = "UklGRg==")
        }, provider, mutableStateOf("alloy"), context)
        // Idling the main looper runs the launched work and the player callbacks.
        ShadowLooper.idleMainLooper()
        // The text is the preview's fixed sample phrase, joined with the chosen voice.
        assertEquals("你好，世界/alloy", spoken)
        // The cached file name is built from the attachment id "clip".
        assertTrue(context.cacheDir.resolve("voice-preview-clip").exists())
        assertNull(ShadowToast.getLatestToast())
        assertFalse(previewing.value)

        // A throwing fetch must show its message in a toast and still reset previewing.
        previewVoiceLaunch(previewing, { _, _, _, _ -> error("voice not found") }, provider, mutableStateOf("x"), context)
        ShadowLooper.idleMainLooper()
        assertEquals("voice not found", ShadowToast.getTextOfLatestToast())
        assertFalse(previewing.value)
    }
}
