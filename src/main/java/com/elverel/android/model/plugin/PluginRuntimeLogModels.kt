/*
 * Reads a string from a map, using the primary key's value if it is non-blank and otherwise the
 * fallback key's value.
 */
package com.elverel.android.model.plugin

internal fun Map<String, String>.resolveStructuredValue(
    primaryKey: String,
    fallbackKey: String? = null
): String {
    // For example, with {"a":" ","b":"x"} and keys a then b, the result is "x"; a null or absent
    // fallback gives "".
    return this[primaryKey]
            ?.takeIf { it.isNotBlank() }
            ?: fallbackKey?.let { this[it] }
                .orEmpty()
}
