package com.elverel.android.feature.plugin.domain.runtime

import com.elverel.android.feature.geofence.domain.model.GeofenceRule

/** The geofence rules a plugin or tool may list and switch on or off. */
interface GeofenceActiveCapabilityFacade {
    suspend fun listRules(): List<GeofenceRule>

    /** False when the rule does not exist. */
    suspend fun setRuleEnabled(ruleId: String, enabled: Boolean): Boolean
}
