package com.elverel.android.ui.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.RegisterSecondaryTopBar
import com.elverel.android.ui.app.SecondaryTopBarSpec
import com.elverel.android.ui.common.belowTopBar

@Composable
fun ResourceSubPageScaffold(
    route: String = "",
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The title and back action are registered here, outside the Scaffold, which is why its own
    // top bar slot is left empty.
    RegisterSecondaryTopBar(
        route,
        spec = SecondaryTopBarSpec.SubPage(
            title = title,
            onBack = onBack,
        ),
    )
    // Content receives padding built from the safeDrawing insets and the global top bar, so it must
    // apply that padding to stay clear of system bars, cutouts and the bar.
    Scaffold(
        topBar = {},
        containerColor = MonochromeUi.pageBackground,
        contentWindowInsets = WindowInsets.safeDrawing,
        content = { padding -> content(padding.belowTopBar()) },
    )
}
