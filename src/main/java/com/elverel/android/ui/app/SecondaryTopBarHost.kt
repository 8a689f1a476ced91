package com.elverel.android.ui.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.ui.common.SubPageHeader

/** Height of the app's top bars, below the status bar inset. */
val appTopBarHeight: Dp = 56.dp

/** Keeps a tab's content below the global top bar, which the app's frame draws over the page. */
fun Modifier.belowGlobalTopBar(): Modifier = statusBarsPadding().padding(top = appTopBarHeight)

/** Holds the secondary top bar that the page on screen registered; the global top bar host draws it. */
internal class SecondaryTopBarRegistry {
    var current by mutableStateOf<RegisteredSecondaryTopBar?>(null)
}

internal val LocalSecondaryTopBarRegistry = staticCompositionLocalOf { SecondaryTopBarRegistry() }

/** Registers [spec] as the bar of [route] while the calling page is composed. */
@Composable
internal fun RegisterSecondaryTopBar(route: String, spec: SecondaryTopBarSpec) {
    val registry = LocalSecondaryTopBarRegistry.current
    val entry = RegisteredSecondaryTopBar(route, spec)
    DisposableEffect(registry, entry) {
        registry.current = entry
        onDispose {
            if (registry.current == entry) registry.current = null
        }
    }
}

/** Keeps the room of the global top bar free in a page's own layout. */
@Composable
fun SecondaryTopBarPlaceholder() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(appTopBarHeight)
    )
}

/** Draws the registered secondary bar, or nothing when no page registered one. */
@Composable
internal fun SecondaryTopBarHost(registry: SecondaryTopBarRegistry = LocalSecondaryTopBarRegistry.current) {
    when (val spec = registry.current?.spec) {
        is SecondaryTopBarSpec.SubPage -> SubPageHeader(spec.title, spec.onBack)
        is SecondaryTopBarSpec.ConfigDetail -> Box {
            SubPageHeader("${spec.profileName} · ${spec.currentSectionTitle}", spec.onBack)
            TextButton(onClick = spec.onOpenSections, modifier = Modifier.align(Alignment.BottomEnd)) {
                Text(stringResource(R.string.config_detail_open_sections))
            }
        }
        null -> Unit
    }
}
