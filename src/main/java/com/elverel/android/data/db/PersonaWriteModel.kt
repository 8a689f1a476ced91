package com.elverel.android.data.db

/**
 * Groups one persona row with the prompt and tool rows that replaceAll writes for it.
 */
data class PersonaWriteModel(
    val persona: PersonaEntity,
    val prompts: List<PersonaPromptEntity>,
    val enabledTools: List<PersonaEnabledToolEntity>,
)
