package com.elverel.android.feature.geofence.presentation

import com.elverel.android.feature.geofence.domain.model.GeofenceActionType
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailability

/** One row of the rules list. */
data class GeofenceRuleUiListItemPresentation(
    val ruleId: String,
    val name: String,
    val enabled: Boolean,
    val regionSummary: String,
    val actionType: GeofenceActionType,
    val status: String,
    val lastError: String,
    val lastTriggeredAt: Long,
)

/** One page of the rules list; pages count from 1 and there is always at least one. */
data class GeofenceRulesUiPagePresentation(
    val currentPage: Int,
    val totalPages: Int,
    val items: List<GeofenceRuleUiListItemPresentation>,
)

/** What the editor's centre picker shows: the chosen centre, radius and whether a map can be shown. */
data class GeofenceMapSelectorState(
    val latitude: Double?,
    val longitude: Double?,
    val radiusMeters: Double,
    val addressLabel: String,
    val availability: GeofenceMapAvailability,
    val mapLoaded: Boolean,
)

fun buildGeofenceRulesPage(rules: List<GeofenceRule>, requestedPage: Int, pageSize: Int): GeofenceRulesUiPagePresentation {
    val totalPages = ((rules.size + pageSize - 1) / pageSize).coerceAtLeast(1)
    val page = requestedPage.coerceIn(1, totalPages)
    val items = rules.drop((page - 1) * pageSize).take(pageSize).map { rule ->
        val first = rule.regions.firstOrNull()
        GeofenceRuleUiListItemPresentation(
            rule.ruleId, rule.name.ifBlank { rule.ruleId }, rule.enabled,
            first?.let { "${it.addressLabel.ifBlank { it.label }} (${it.radiusMeters.toInt()} m)".trim() }.orEmpty(),
            rule.actionType, rule.status, rule.lastError, rule.lastTriggeredAt,
        )
    }
    return GeofenceRulesUiPagePresentation(page, totalPages, items)
}
