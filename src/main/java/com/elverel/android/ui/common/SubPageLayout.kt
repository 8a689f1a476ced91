/*
 * Provides the chrome for secondary pages, with the title and back action supplied by each page.
 * SubPageScaffold registers a SubPage top-bar spec for its route, then lays out a Scaffold with an
 * empty top bar, so anything shown above the page comes from the frame. The Scaffold's padding is
 * pushed down by belowTopBar before the page content receives it. SubPageHeader draws a header of
 * the same appTopBarHeight below the status bar, with a circular back button at the start and a
 * centred title.
 */
package com.elverel.android.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.RegisterSecondaryTopBar
import com.elverel.android.ui.app.SecondaryTopBarSpec
import com.elverel.android.ui.app.appTopBarHeight

@Composable
fun SubPageScaffold(
    route: String = "",
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // Runs on every composition before the Scaffold, passing this page's title and onBack inside
    // the spec, since the Scaffold's own topBar is empty.
    RegisterSecondaryTopBar(route, SecondaryTopBarSpec.SubPage(title, onBack))
    // Content padding comes from the safeDrawing insets and the global top bar drawn over the page,
    // so content must apply the PaddingValues it receives.
    Scaffold(
        topBar = {},
        containerColor = MonochromeUi.pageBackground,
        contentWindowInsets = WindowInsets.safeDrawing,
        content = { padding -> content(padding.belowTopBar()) }
    )
}

@Composable
fun SubPageHeader(
    title: String,
    onBack: () -> Unit
) {
    Surface(
        color = MonochromeUi.pageBackground,
        shadowElevation = 0.dp
    ) {
        // statusBarsPadding comes before height, so the status bar inset is added outside the
        // fixed appTopBarHeight row rather than eaten out of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(appTopBarHeight)
                .padding(start = 12.dp, end = 12.dp)
        ) {
            Surface(
                onClick = onBack,
                modifier = Modifier.align(Alignment.CenterStart),
                shape = CircleShape,
                color = MonochromeUi.iconButtonSurface
            ) {
                // A 42dp icon with 9dp padding on each side leaves a 24dp glyph inside a 42dp
                // circular touch surface.
                Icon(
                    imageVector = Icons.Outlined.ArrowBack,
                    contentDescription = null,
                    tint = MonochromeUi.textPrimary,
                    modifier = Modifier
                        .size(42.dp)
                        .padding(9.dp)
                )
            }
            // The 48dp padding is applied on both sides, so the text stays centred across the full
            // width. At the start it clears the 42dp back button by 6dp.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp),
                color = MonochromeUi.textPrimary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/** These insets with the height of the global top bar, which the app's frame draws over the page, added on top. */
@Composable
internal fun PaddingValues.belowTopBar(): PaddingValues {
    // PaddingValues stores start and end relative to layout direction, so they are resolved here.
    // Only the top value changes: a 24dp top inset becomes 24dp plus appTopBarHeight.
    val direction = LocalLayoutDirection.current
    return PaddingValues(
        start = calculateStartPadding(direction),
        top = calculateTopPadding() + appTopBarHeight,
        end = calculateEndPadding(direction),
        bottom = calculateBottomPadding(),
    )
}
