package com.elverel.android.ui.app

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The page's view model as Hilt creates it: held by the activity and made by its Hilt view-model
 * factory, as MainActivity gets its own, so every page of the activity shares one instance.
 */
@Composable
inline fun <reified VM : ViewModel> activityViewModel(): VM {
    val activity = LocalContext.current as ComponentActivity
    return viewModel(viewModelStoreOwner = activity, factory = activity.defaultViewModelProviderFactory)
}
