/*
 * Parses a plugin's static config schema and moves config values to and from JSON. A value is a
 * string, a boolean or a number. parse turns each top-level key of the schema object into a typed
 * field, and converts its default through PluginConfigStorageJson.toValue, the same conversion
 * decodeValues uses for stored values. PluginConfigStorageBoundary splits one value map into core
 * and extension parts by key set, the two maps that PluginConfigStoreSnapshot holds.
 */
package com.elverel.android.model.plugin

import org.json.JSONObject

sealed interface PluginStaticConfigValue {
    data class StringValue(val value: String) : PluginStaticConfigValue
    data class BoolValue(val value: Boolean) : PluginStaticConfigValue
    data class NumberValue(val value: Double) : PluginStaticConfigValue
}

enum class PluginStaticConfigFieldType { STRING, TEXT, BOOL, INT, FLOAT }

data class PluginStaticConfigField(
    val key: String,
    val type: PluginStaticConfigFieldType,
    val description: String = "",
    val defaultValue: PluginStaticConfigValue? = null,
)

/** The package's static config schema: a JSON object of `key: {type, description, default}`. */
data class PluginStaticConfigSchema(val fields: List<PluginStaticConfigField> = emptyList()) {
    companion object {
        fun parse(json: String): PluginStaticConfigSchema {
            // A blank schema gives no fields instead of a JSON parse error.
            if (json.isBlank()) return PluginStaticConfigSchema()
            // JSONObject throws JSONException on malformed text, and getJSONObject throws when a
            // key's value is not an object.
            val root = JSONObject(json)
            return PluginStaticConfigSchema(
                root.keys().asSequence().map { key ->
                    val field = root.getJSONObject(key)
                    // The type name is uppercased to match the enum, so "int" gives INT; a missing
                    // type means STRING, and an unknown name such as "date" makes valueOf throw
                    // IllegalArgumentException.
                    val type = PluginStaticConfigFieldType.valueOf(field.optString("type", "string").uppercase())
                    PluginStaticConfigField(
                        key = key,
                        type = type,
                        description = field.optString("description"),
                        defaultValue = field.opt("default")?.let(PluginConfigStorageJson::toValue),
                    )
                }.toList(),
            )
        }
    }
}

/** Which keys are the static (core) config and which belong to the settings schema (extension). */
data class PluginConfigStorageBoundary(
    val coreFieldKeys: Set<String> = emptySet(),
    val extensionFieldKeys: Set<String> = emptySet(),
) {
    /**
     * Both filters keep a key only if it is in their own set: a key in neither set is dropped from
     * both results, and a key in both sets appears in both.
     */
    fun core(values: Map<String, PluginStaticConfigValue>) = values.filterKeys { it in coreFieldKeys }
    fun extension(values: Map<String, PluginStaticConfigValue>) = values.filterKeys { it in extensionFieldKeys }
}

data class PluginConfigStoreSnapshot(
    val coreValues: Map<String, PluginStaticConfigValue> = emptyMap(),
    val extensionValues: Map<String, PluginStaticConfigValue> = emptyMap(),
)

object PluginConfigStorageJson {
    fun encodeValues(values: Map<String, PluginStaticConfigValue>): String = JSONObject().apply {
        // Each value is unwrapped to its plain Kotlin type, so the JSON holds native strings,
        // booleans and numbers rather than wrapper objects.
        values.forEach { (key, value) ->
            put(
                key,
                when (value) {
                    is PluginStaticConfigValue.StringValue -> value.value
                    is PluginStaticConfigValue.BoolValue -> value.value
                    is PluginStaticConfigValue.NumberValue -> value.value
                },
            )
        }
    }.toString()

    fun decodeValues(json: String): Map<String, PluginStaticConfigValue> {
        // Blank stored text means no values and gives an empty map, so JSONObject never sees it.
        if (json.isBlank()) return emptyMap()
        val root = JSONObject(json)
        return root.keys().asSequence().associateWith { toValue(root.get(it)) }
    }

    /**
     * Number covers the Integer, Long and Double that JSONObject yields, all widened to Double, so
     * a stored 3 comes back as NumberValue(3.0). Anything else, a nested object included, becomes
     * its toString text.
     */
    fun toValue(raw: Any): PluginStaticConfigValue = when (raw) {
        is Boolean -> PluginStaticConfigValue.BoolValue(raw)
        is Number -> PluginStaticConfigValue.NumberValue(raw.toDouble())
        else -> PluginStaticConfigValue.StringValue(raw.toString())
    }
}
