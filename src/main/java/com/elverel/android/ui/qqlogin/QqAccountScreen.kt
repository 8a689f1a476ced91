package com.elverel.android.ui.qqlogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.qq.domain.model.NapCatLoginState
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.viewmodel.QQLoginViewModel
import kotlinx.coroutines.launch

/**
 * The QQ account center: the logged-in account, the saved accounts with quick login, a status
 * refresh and the way to the login page. While it shows, the view model polls the login status.
 */
@Composable
internal fun QqAccountScreen(onBack: () -> Unit, onGoLogin: () -> Unit) {
    val viewModel = activityViewModel<QQLoginViewModel>()
    val state by viewModel.loginState.collectAsState()
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf("") }
    DisposableEffect(viewModel) {
        viewModel.onScreenVisible("qq-account")
        QqAccountScreenHiddenEffect(viewModel)
    }
    SubPageScaffold(route = AppDestination.QqAccount.route, title = stringResource(R.string.qq_account_center_title), onBack = onBack) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                QqCurrentAccount(state)
                QqLoginMessages(state, message)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    MonochromeSecondaryActionButton(stringResource(R.string.qq_login_refresh_status), onClick = {
                        scope.launch { message.value = viewModel.refreshStatus().exceptionOrNull()?.message.orEmpty() }
                    })
                    MonochromeSecondaryActionButton(stringResource(R.string.nav_go_login), onClick = onGoLogin)
                }
                Text(stringResource(R.string.qq_login_center_no_logout), color = MonochromeUi.textSecondary, style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.qq_login_saved_account), color = MonochromeUi.textPrimary, style = MaterialTheme.typography.titleMedium)
            }
            items(state.savedAccounts, key = { it.uin }) { account ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${account.nickName} (${account.uin})", color = MonochromeUi.textPrimary, modifier = Modifier.weight(1f))
                    MonochromeSecondaryActionButton(stringResource(R.string.qq_login_quick_login), onClick = {
                        scope.launch { message.value = viewModel.quickLogin(account.uin).exceptionOrNull()?.message.orEmpty() }
                    })
                }
            }
        }
    }
}

/** The current account line: nickname and QQ number once logged in. */
@Composable
internal fun QqCurrentAccount(state: NapCatLoginState) {
    Text(stringResource(R.string.qq_login_current_account), color = MonochromeUi.textSecondary)
    Text(
        if (state.isLogin) "${state.nickName} (${state.uin})" else stringResource(R.string.qq_login_unknown_account),
        color = MonochromeUi.textPrimary,
        style = MaterialTheme.typography.titleMedium,
    )
}

/** The login state's status and error texts, then the page's own message (a refused action). */
@Composable
internal fun QqLoginMessages(state: NapCatLoginState, message: MutableState<String>) {
    listOf(state.statusText, state.errorText, message.value).filter { it.isNotBlank() }.forEach {
        Text(it, color = MonochromeUi.textSecondary)
    }
}
