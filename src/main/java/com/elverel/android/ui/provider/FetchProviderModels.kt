/*
 * Fetches the profile's model list while a busy flag is raised, turning any failure into a long
 * toast and an empty list so callers always receive a list.
 */
package com.elverel.android.ui.provider

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel

/**
 * Fetches the model list for the current provider form values.
 */
internal suspend fun fetchProviderModels(
    isFetchingModels: MutableState<Boolean>,
    model: ProviderViewModel,
    profile: ProviderProfile,
    context: Context,
    fetchedModels: MutableState<List<String>>
) {
    isFetchingModels.value = true
    // The toast text falls back to the exception's class name when its message is null.
    val models = runCatching { model.fetchModels(profile) }
        .onFailure { Toast.makeText(context, it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
        .getOrDefault(emptyList())
    fetchedModels.value = models
    isFetchingModels.value = false
}
