/*
 * Thrown when deleting a persona that a bot still references; exposes the persona id.
 */
package com.elverel.android.core.common.profile

class PersonaInUseException(
    val personaId: String,
) : IllegalStateException("Persona '$personaId' is still referenced by at least one bot and cannot be deleted.")
