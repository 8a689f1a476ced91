/*
 * Decodes market catalog JSON into PluginRepositorySource models and converts the permission and
 * string lists that are stored as JSON text. decodeRepositorySource walks the plugins and their
 * versions. FeaturePluginRepository and PluginPackageValidator reuse the permission and string
 * helpers, so the encoders must produce what the decoders read.
 */
package com.elverel.android.feature.plugin.data.catalog

import com.elverel.android.model.plugin.PluginCatalogEntry
import com.elverel.android.model.plugin.PluginCatalogVersion
import com.elverel.android.model.plugin.PluginPermissionDeclaration
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.model.plugin.PluginRiskLevel
import org.json.JSONArray
import org.json.JSONObject

/**
 * A market catalog document: `{sourceId, title, catalogUrl?, updatedAt?, plugins: [{pluginId, title,
 * author, description, entrySummary, scenarios: [..], versions: [{version, packageUrl, publishedAt,
 * protocolVersion, minHostVersion, maxHostVersion, permissions: [..], changelog}]}]}`.
 */
object PluginCatalogJson {
    fun decodeRepositorySource(json: String): PluginRepositorySource {
        val root = JSONObject(json)
        // A missing plugins array gives a source with no plugins. sourceId is required, and
        // getString throws JSONException without it.
        val plugins = root.optJSONArray("plugins") ?: JSONArray()
        // Titles fall back to their id; catalogUrl defaults to "" and updatedAt to 0.
        return PluginRepositorySource(
            sourceId = root.getString("sourceId"),
            title = root.optString("title", root.getString("sourceId")),
            catalogUrl = root.optString("catalogUrl"),
            updatedAt = root.optLong("updatedAt"),
            plugins = (0 until plugins.length()).map { index ->
                val plugin = plugins.getJSONObject(index)
                val versions = plugin.optJSONArray("versions") ?: JSONArray()
                // pluginId is required, as are each version's version and packageUrl, so one
                // missing field fails the whole document. scenarios is re-serialised as text for
                // decodeStrings, and an absent array gives an empty list.
                PluginCatalogEntry(
                    pluginId = plugin.getString("pluginId"),
                    title = plugin.optString("title", plugin.getString("pluginId")),
                    versions = (0 until versions.length()).map { versionIndex ->
                        val version = versions.getJSONObject(versionIndex)
                        // An absent protocolVersion reads as 1 here, unlike the manifest, where it
                        // reads as 0.
                        PluginCatalogVersion(
                            version = version.getString("version"),
                            packageUrl = version.getString("packageUrl"),
                            publishedAt = version.optLong("publishedAt"),
                            protocolVersion = version.optInt("protocolVersion", 1),
                            minHostVersion = version.optString("minHostVersion"),
                            maxHostVersion = version.optString("maxHostVersion"),
                            permissions = decodePermissions(version.optJSONArray("permissions")),
                            changelog = version.optString("changelog"),
                        )
                    },
                    author = plugin.optString("author"),
                    description = plugin.optString("description"),
                    entrySummary = plugin.optString("entrySummary"),
                    scenarios = decodeStrings(plugin.optJSONArray("scenarios")?.toString().orEmpty()),
                )
            },
        )
    }

    /**
     * A null array gives length 0 and an empty list, so the !! below is reached only with a
     * non-null array.
     */
    fun decodePermissions(array: JSONArray?): List<PluginPermissionDeclaration> =
        (0 until (array?.length() ?: 0)).map { index ->
            val item = array!!.getJSONObject(index)
            // riskLevel is upper-cased, then valueOf throws IllegalArgumentException for an
            // unknown name, which fails the whole decode; required defaults to true.
            PluginPermissionDeclaration(
                permissionId = item.getString("permissionId"),
                title = item.optString("title", item.getString("permissionId")),
                description = item.optString("description"),
                riskLevel = PluginRiskLevel.valueOf(item.optString("riskLevel", "LOW").uppercase()),
                required = item.optBoolean("required", true),
            )
        }

    /**
     * Every field that decodePermissions reads is written, with riskLevel as the enum name, so the
     * encoded text decodes to the same declarations.
     */
    fun encodePermissions(permissions: List<PluginPermissionDeclaration>): String = JSONArray(
        permissions.map {
            JSONObject()
                .put("permissionId", it.permissionId)
                .put("title", it.title)
                .put("description", it.description)
                .put("riskLevel", it.riskLevel.name)
                .put("required", it.required)
        },
    ).toString()

    fun decodeStrings(json: String): List<String> {
        // Blank text, which decodeRepositorySource passes for an absent array, means an empty
        // list.
        if (json.isBlank()) return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map(array::getString)
    }

    /**
     * This is the counterpart of decodeStrings and writes the stored scenarios text.
     */
    fun encodeStrings(values: List<String>): String = JSONArray(values).toString()
}
