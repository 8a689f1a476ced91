package com.elverel.android.feature.provider.domain.model

/** An LLM provider as the runtime calls it: an OpenAI-compatible endpoint, its model and API key. */
data class ProviderProfile(
    val id: String,
    val name: String,
    val baseUrl: String,
    val model: String,
    val apiKey: String,
)
