/*
 * Covers a theme change with a full-screen overlay. The overlay fades in, the applied mode
 * switches while it covers the screen, and then it fades out. The states passed in outlive each
 * call.
 */
package com.elverel.android

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

import com.elverel.android.data.AppSettings
import com.elverel.android.data.ThemeMode

internal class ThemeTransitionCoroutine(
    private val activity: MainActivity,
    private val systemIsDark: Boolean,
    private val overlayAlpha: Animatable<Float, AnimationVector1D>,
    private val themeTransitionInitialized: MutableState<Boolean>,
    private val appSettings: State<AppSettings>,
    private val appliedThemeMode: MutableState<ThemeMode>,
    private val overlayColor: MutableState<Color>
) {
    suspend operator fun invoke() {
        // The first call only adopts the saved mode, so the overlay does not flash when the app
        // starts.
        if (!themeTransitionInitialized.value) {
            appliedThemeMode.value = appSettings.value.themeMode
            themeTransitionInitialized.value = true
            return
        }

        val targetThemeMode = appSettings.value.themeMode
        val currentIsDark = activity.resolveIsDark(appliedThemeMode.value, systemIsDark)
        val targetIsDark = activity.resolveIsDark(targetThemeMode, systemIsDark)
        // The overlay runs when either the darkness or the mode changes. A mode change that
        // resolves to the same darkness still animates.
        if (currentIsDark == targetIsDark && targetThemeMode == appliedThemeMode.value) {
            return
        }

        overlayColor.value = if (targetIsDark) MainActivity.DarkTransitionColor else MainActivity.LightTransitionColor
        // The status bar is set to light appearance exactly when the target theme is light.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !targetIsDark
        // Stopping the overlay and snapping it to 0 restarts the fade from transparent, even if an
        // earlier transition was still running.
        overlayAlpha.stop()
        overlayAlpha.snapTo(0f)
        overlayAlpha.animateTo(1f, animationSpec = tween(110, easing = FastOutLinearInEasing))
        // The applied mode changes only after the 110 ms fade-in ends, so the new theme appears
        // behind an opaque overlay.
        appliedThemeMode.value = targetThemeMode
        // Wait two frames before fading the overlay out.
        withFrameNanos {}
        withFrameNanos {}
        overlayAlpha.animateTo(0f, animationSpec = tween(240, easing = LinearOutSlowInEasing))
    }
}
