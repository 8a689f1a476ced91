package com.elverel.android.feature.persona.domain.model

/** A persona: its system prompt, the tools it may call and how much context it keeps. */
data class PersonaProfile(
    val id: String,
    val name: String = "",
    val tag: String = "",
    val systemPrompt: String = "",
    val enabledTools: List<String> = emptyList(),
    val defaultProviderId: String = "",
    val maxContextMessages: Int = 20,
    val enabled: Boolean = true,
)
