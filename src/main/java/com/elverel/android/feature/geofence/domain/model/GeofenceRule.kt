/*
 * Domain model for geofence rules. A rule holds regions, flags for the transitions that fire it,
 * an action type with its prompt, a delivery target, and status and timestamp fields. Action types
 * are stored by string value. Bindings attach rules to config profiles in order, and execution
 * records log each run.
 */
package com.elverel.android.feature.geofence.domain.model

/** What a rule does when it fires: send its text as it is, or run it through the LLM as a prompt. */
enum class GeofenceActionType(val storageValue: String) {
    SendMessage("send_message"),
    AgentPrompt("agent_prompt"),
    WeatherForecast("weather_forecast"),
    NewsDigest("news_digest"),
    HostCapability("host_capability");

    companion object {
        /**
         * An unknown stored value reads back as AgentPrompt, which is also the rule's default
         * action.
         */
        fun fromStorage(value: String): GeofenceActionType = entries.firstOrNull { it.storageValue == value } ?: AgentPrompt
    }
}

/**
 * A rule opts into each of these through its own trigger flag.
 */
enum class GeofenceTransitionType { Enter, Exit, Dwell }

/**
 * The centre is given as latitude and longitude with a radius in metres; both labels are optional.
 */
data class GeofenceRegion(
    val regionId: String,
    val label: String = "",
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Double,
    val addressLabel: String = "",
)

/**
 * The defaults describe a rule that fires only on enter, runs an agent prompt and targets the
 * "app" platform.
 */
data class GeofenceRule(
    val ruleId: String,
    val name: String,
    val description: String = "",
    val enabled: Boolean = true,
    val regions: List<GeofenceRegion> = emptyList(),
    val triggerEnter: Boolean = true,
    val triggerExit: Boolean = false,
    val triggerDwell: Boolean = false,
    val dwellDelayMillis: Long = 0L,
    val actionType: GeofenceActionType = GeofenceActionType.AgentPrompt,
    val actionPrompt: String = "",
    val targetPlatform: String = "app",
    val targetConversationId: String = "",
    val targetBotId: String = "",
    val targetConfigProfileId: String = "",
    val targetPersonaId: String = "",
    val targetProviderId: String = "",
    val minimumTriggerIntervalMillis: Long = 0L,
    val status: String = "",
    val lastRegisteredAt: Long = 0L,
    val lastTriggeredAt: Long = 0L,
    val lastError: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
) {
    /**
     * Each transition maps to its own flag, so a rule with all three flags false fires on nothing.
     */
    fun triggers(transition: GeofenceTransitionType): Boolean = when (transition) {
        GeofenceTransitionType.Enter -> triggerEnter
        GeofenceTransitionType.Exit -> triggerExit
        GeofenceTransitionType.Dwell -> triggerDwell
    }
}

/** A rule bound to a config profile, in the config's order. */
data class ConfigGeofenceBinding(
    val configId: String,
    val ruleId: String,
    val enabled: Boolean = true,
    val sortIndex: Int = 0,
)

/**
 * transition and status are plain strings here, unlike GeofenceTransitionType.
 */
data class GeofenceExecutionRecord(
    val executionId: String,
    val ruleId: String,
    val regionId: String,
    val configId: String,
    val transition: String,
    val startedAt: Long,
    val completedAt: Long,
    val status: String,
    val errorCode: String,
    val errorMessage: String,
    val deliverySummary: String,
)
