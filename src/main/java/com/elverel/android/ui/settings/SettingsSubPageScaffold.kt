/*
 * Provides the settings sub-page top bar as a composable lambda that renders
 * SecondaryTopBarPlaceholder.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.Composable
import com.elverel.android.ui.app.SecondaryTopBarPlaceholder

val SettingsSubPageScaffoldTopBar: @Composable () -> Unit = { SecondaryTopBarPlaceholder() }
