package com.elverel.android.ui.settings

import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.viewmodel.RuntimeLogViewModel

/** Logs: the recorded context and the runtime log lines, each copied or cleared with the view model's toast. */
@Composable
internal fun LogScreen(onBack: () -> Unit) {
    val viewModel = activityViewModel<RuntimeLogViewModel>()
    val logs by viewModel.logs.collectAsState()
    val logContext by viewModel.context.collectAsState()
    val context = LocalContext.current
    val clipboard = context.getSystemService(ClipboardManager::class.java)!!
    val toast = { message: Int -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    SubPageScaffold(route = AppDestination.Logs.route, title = stringResource(R.string.nav_logs), onBack = onBack) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            item {
                Text(stringResource(R.string.log_screen_context_title), color = MonochromeUi.textPrimary)
                Text(logContext.ifEmpty { stringResource(R.string.log_screen_context_empty) }, color = MonochromeUi.textSecondary)
                CopyClearRow(onCopy = { toast(viewModel.copyContext(clipboard)) }, onClear = { toast(viewModel.clearContext()) })
            }
            item {
                Text(stringResource(R.string.log_screen_logs_title), color = MonochromeUi.textPrimary)
                if (logs.isEmpty()) Text(stringResource(R.string.log_screen_logs_empty), color = MonochromeUi.textSecondary)
                CopyClearRow(onCopy = { toast(viewModel.copyLogs(clipboard)) }, onClear = { toast(viewModel.clearLogs()) })
            }
            items(logs) { line -> Text(line, color = MonochromeUi.textSecondary) }
        }
    }
}

@Composable
private fun CopyClearRow(onCopy: () -> Unit, onClear: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_logs_copy_all), onClick = onCopy)
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_logs_clear), onClick = onClear)
    }
}
