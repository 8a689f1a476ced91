package com.elverel.android.data.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One persona_profiles row with its prompt row and enabled tools, matched on personaId.
 */
data class PersonaAggregate(
    @Embedded val persona: PersonaEntity,
    @Relation(parentColumn = "id", entityColumn = "personaId")
    val prompts: List<PersonaPromptEntity>,
    @Relation(parentColumn = "id", entityColumn = "personaId")
    val enabledTools: List<PersonaEnabledToolEntity>,
)
