/*
 * Callback object that forwards a schema card action, with its proposal id and field map
 * unchanged, to the view model's onSchemaCardActionClick.
 */
package com.elverel.android.ui.plugin

import com.elverel.android.ui.viewmodel.PluginViewModel

internal class PluginSchemaCardActionClickRef(
    private val viewModel: PluginViewModel,
) : (String, Map<String, String>) -> Unit {
    override fun invoke(proposalId: String, fields: Map<String, String>) {
        viewModel.onSchemaCardActionClick(proposalId, fields)
    }
}
