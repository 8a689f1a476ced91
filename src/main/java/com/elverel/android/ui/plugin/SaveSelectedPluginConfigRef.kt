/*
 * Callback object that asks the view model to save the selected plugin's configuration each time
 * it is invoked.
 */
package com.elverel.android.ui.plugin

import com.elverel.android.ui.viewmodel.PluginViewModel

internal class SaveSelectedPluginConfigRef(
    private val viewModel: PluginViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.saveSelectedPluginConfig()
    }
}
