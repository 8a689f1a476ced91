package com.elverel.android.core.common.profile

/**
 * Cross-layer query for whether a persona is still referenced by any bot.
 */
interface PersonaReferenceChecker {
    fun isInUse(personaId: String): Boolean
}
