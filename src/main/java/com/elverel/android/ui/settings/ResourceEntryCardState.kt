/*
 * What a resource entry card renders, plus the action it runs on click.
 */
package com.elverel.android.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector

internal data class ResourceEntryCardState(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
