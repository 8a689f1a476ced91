package com.elverel.android.feature.persona.domain.model

/** The tools a persona may call (its persona_enabled_tools rows). */
data class PersonaToolEnablementSnapshot(
    val personaId: String,
    val enabledTools: Set<String>,
)
