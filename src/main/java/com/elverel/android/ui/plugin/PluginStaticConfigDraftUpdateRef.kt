/*
 * Callback object that forwards each static config draft change, a key and its draft value, to the
 * view model's updateStaticConfigDraft rather than the settings draft path.
 */
package com.elverel.android.ui.plugin

import com.elverel.android.ui.viewmodel.PluginSettingDraftValue
import com.elverel.android.ui.viewmodel.PluginViewModel

internal class PluginStaticConfigDraftUpdateRef(
    private val viewModel: PluginViewModel,
) : (String, PluginSettingDraftValue) -> Unit {
    override fun invoke(key: String, value: PluginSettingDraftValue) {
        viewModel.updateStaticConfigDraft(key, value)
    }
}
