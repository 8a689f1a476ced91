/*
 * Callback object that forwards each settings draft change, a key and its draft value, to the view
 * model's updateSettingsDraft.
 */
package com.elverel.android.ui.plugin

import com.elverel.android.ui.viewmodel.PluginSettingDraftValue
import com.elverel.android.ui.viewmodel.PluginViewModel

internal class PluginSettingsDraftUpdateRef(
    private val viewModel: PluginViewModel,
) : (String, PluginSettingDraftValue) -> Unit {
    override fun invoke(key: String, value: PluginSettingDraftValue) {
        viewModel.updateSettingsDraft(key, value)
    }
}
