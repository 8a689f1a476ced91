package com.elverel.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.container.ContainerBridgeStatePort
import com.elverel.android.core.runtime.container.RuntimeBridgeController
import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var pluginCatalogRuntimePort: PluginCatalogRuntimePort
    @Inject lateinit var bridgeStatePort: ContainerBridgeStatePort
    @Inject lateinit var runtimeBridgeController: RuntimeBridgeController
    @Inject lateinit var runtimeLogger: RuntimeLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Text(stringResource(R.string.app_name)) }
    }
}
