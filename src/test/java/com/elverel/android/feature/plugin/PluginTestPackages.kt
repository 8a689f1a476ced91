/*
 * Writes a test plugin package as a zip whose manifest points at the script and both schema files
 * written beside it.
 */
package com.elverel.android.feature.plugin

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A v2 plugin package with a settings schema and a static config schema, as the tests install it. */
internal fun pluginZip(
    file: File, id: String, version: String, kind: String = "js_quickjs", permissions: String = "[]", script: String = "export default {}",
): File {
    ZipOutputStream(file.outputStream()).use { zip ->
        fun put(name: String, text: String) {
            zip.putNextEntry(ZipEntry(name))
            zip.write(text.toByteArray())
            zip.closeEntry()
        }
        // The id, version, kind and permissions are pasted into the JSON unescaped, so permissions
        // must already be JSON array text.
        put(
            "manifest.json",
            """{"pluginId":"$id","version":"$version","protocolVersion":2,"author":"a","title":"Demo $id",
            "permissions":$permissions,"runtime":{"kind":"$kind","bootstrap":"index.js","apiVersion":1},
            "config":{"staticSchema":"_conf_schema.json","settingsSchema":"settings.json"}}""",
        )
        put("index.js", script)
        // The view model tests rely on these values: title Greeter, nick preset to Ann, a Loud
        // toggle, and a static greeting defaulting to hi.
        put(
            "settings.json",
            """{"title":"Greeter","fields":[{"fieldId":"nick","label":"Nickname","defaultValue":"Ann"},
            {"fieldId":"loud","label":"Loud","type":"toggle"}]}""",
        )
        put("_conf_schema.json", """{"greeting":{"type":"string","default":"hi"}}""")
    }
    return file
}
