/*
 * Bundles the three market lists and the selection pair into one value, which PluginViewModel's
 * inner combine emits.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginRepositorySource

internal data class PluginWorkspaceSnapshot(
    val records: List<PluginInstallRecord>,
    val repositorySources: List<PluginRepositorySource>,
    val catalogEntries: List<PluginCatalogEntryRecord>,
    val selectedId: String?,
    val isShowingDetail: Boolean,
)
