package com.elverel.android.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** CompositionLocal key：在 Compose 树中向下传递导航过渡状态。 */
val LocalAppUiTransitionState: ProvidableCompositionLocal<AppUiTransitionState> =
    compositionLocalOf { AppUiTransitionState() }

/**
 * 在当前 UI 作用域中记住 [AppUiTransitionState] 实例，
 * 可通过 [LocalAppUiTransitionState] 向下提供同一份状态。
 */
@Composable
fun rememberAppUiTransitionState(): AppUiTransitionState = remember { AppUiTransitionState() }

/** Whether a route transition is running, so pages can hold back work until it settles. */
class AppUiTransitionState {
    var isRouteTransitionRunning by mutableStateOf(false)
}
