/*
 * Checks a plugin zip before installation and collects every problem as an issue instead of
 * stopping at the first. It reads manifest.json and the set of entry names, builds a
 * PluginManifest with defaults for absent fields, then checks the required fields, risk level,
 * runtime declaration, bootstrap entry and host compatibility. The result carries the manifest,
 * runtime and config schema paths even when issues were found, and callers judge it by
 * installable. The two factories turn a thrown error or a failed result into a
 * PluginInstallBlockedException.
 */
package com.elverel.android.feature.plugin.data

import com.elverel.android.feature.plugin.data.catalog.PluginCatalogJson
import com.elverel.android.feature.plugin.domain.PluginPackageValidationPort
import com.elverel.android.feature.plugin.domain.PluginPackageValidationResult
import com.elverel.android.model.plugin.PluginManifest
import com.elverel.android.model.plugin.PluginRiskLevel
import com.elverel.android.model.plugin.PluginRuntimeDeclaration
import com.elverel.android.model.plugin.PluginRuntimeDeclarationSnapshot
import com.elverel.android.model.plugin.PluginValidationIssue
import com.elverel.android.model.plugin.PluginValidationRule
import com.elverel.android.model.plugin.PluginValidationSeverity
import java.io.File
import java.util.zip.ZipFile
import org.json.JSONObject

/**
 * All three rules are declared with ERROR severity.
 */
private val MANIFEST_RULE = PluginValidationRule("manifest", "manifest.json", PluginValidationSeverity.ERROR)
private val RUNTIME_RULE = PluginValidationRule("runtime", "Runtime declaration", PluginValidationSeverity.ERROR)
private val COMPATIBILITY_RULE = PluginValidationRule("compatibility", "Host compatibility", PluginValidationSeverity.ERROR)

class PluginInstallBlockedException(message: String, cause: Throwable? = null) : IllegalStateException(message, cause)

/**
 * When the cause has no message, its class's simple name is used instead.
 */
fun createLocalPackageInstallBlockedException(cause: Throwable): PluginInstallBlockedException =
    PluginInstallBlockedException("Plugin package blocked: ${cause.message ?: cause::class.java.simpleName}", cause)

/**
 * Every issue message is joined with "; ".
 */
fun createLocalPackageInstallBlockedException(validation: PluginPackageValidationResult): PluginInstallBlockedException =
    PluginInstallBlockedException("Plugin package blocked: " + validation.issues.joinToString("; ") { it.message })

/**
 * Reads manifest.json at the zip's root: the manifest fields, `runtime {kind, bootstrap, apiVersion}`
 * and `config {staticSchema, settingsSchema}` (package-relative paths).
 */
class PluginPackageValidator(
    private val hostVersion: String,
    private val supportedProtocolVersion: Int,
) : PluginPackageValidationPort {
    override fun validate(packageFile: File): PluginPackageValidationResult {
        // The zip is closed before parsing. A missing manifest.json returns at once with no
        // manifest, which makes the result uninstallable.
        val (manifestJson, names) = ZipFile(packageFile).use { zip ->
            val entry = zip.getEntry("manifest.json")
                ?: return PluginPackageValidationResult(issues = listOf(PluginValidationIssue(MANIFEST_RULE, "manifest.json is missing")))
            // The entry names are kept so the bootstrap can be looked up below; the match is
            // exact, so the path must be spelled as stored in the zip.
            zip.getInputStream(entry).bufferedReader().readText() to zip.entries().asSequence().map { it.name }.toSet()
        }
        // Malformed manifest JSON throws here instead of becoming an issue.
        val json = JSONObject(manifestJson)
        val issues = mutableListOf<PluginValidationIssue>()
        // A blank field counts as missing, but the manifest is still built with empty strings so
        // the later checks still run.
        listOf("pluginId", "version", "title").filter { json.optString(it).isBlank() }.forEach {
            issues += PluginValidationIssue(MANIFEST_RULE, "manifest.$it is missing", location = it)
        }
        val manifest = PluginManifest(
            pluginId = json.optString("pluginId"),
            version = json.optString("version"),
            protocolVersion = json.optInt("protocolVersion"),
            author = json.optString("author"),
            title = json.optString("title"),
            description = json.optString("description"),
            permissions = PluginCatalogJson.decodePermissions(json.optJSONArray("permissions")),
            minHostVersion = json.optString("minHostVersion"),
            maxHostVersion = json.optString("maxHostVersion"),
            entrySummary = json.optString("entrySummary"),
            riskLevel = json.optString("riskLevel", "LOW").uppercase().let { level ->
                runCatching { PluginRiskLevel.valueOf(level) }.getOrElse {
                    // The level is upper-cased, so "high" is accepted, and an absent riskLevel
                    // means LOW; an unknown value is reported, and LOW is used in its place.
                    issues += PluginValidationIssue(MANIFEST_RULE, "manifest.riskLevel is invalid: $level", location = "riskLevel")
                    PluginRiskLevel.LOW
                }
            },
        )
        // A missing runtime object reads as empty, so kind and bootstrap are blank and apiVersion
        // defaults to 1.
        val runtimeJson = json.optJSONObject("runtime") ?: JSONObject()
        val runtime = PluginRuntimeDeclarationSnapshot(
            runtimeJson.optString("kind"),
            runtimeJson.optString("bootstrap"),
            runtimeJson.optInt("apiVersion", 1),
        )
        // Whatever the PluginRuntimeDeclaration constructor throws for these values is recorded
        // with its message, and the snapshot is kept either way.
        runCatching { PluginRuntimeDeclaration(runtime.kind, runtime.bootstrap, runtime.apiVersion) }
            .onFailure { issues += PluginValidationIssue(RUNTIME_RULE, it.message.orEmpty(), location = "runtime.kind") }
        // A blank bootstrap also fails this check, unless the zip has an entry with an empty name.
        if (runtime.bootstrap !in names) {
            issues += PluginValidationIssue(RUNTIME_RULE, "runtime.bootstrap not found: ${runtime.bootstrap}", location = "runtime.bootstrap")
        }
        // An absent protocolVersion reads as 0. The issue's location is protocolVersion even when
        // only a host bound failed.
        val gate = PluginCatalogVersionGate(supportedProtocolVersion)
            .evaluate(manifest.protocolVersion, manifest.minHostVersion, manifest.maxHostVersion, hostVersion)
        if (!gate.installable) {
            issues += PluginValidationIssue(COMPATIBILITY_RULE, gate.reason, location = "protocolVersion")
        }
        // The schema paths are returned as written, relative to the package root; absent ones are
        // "".
        val config = json.optJSONObject("config") ?: JSONObject()
        return PluginPackageValidationResult(
            manifest = manifest,
            runtime = runtime,
            configStaticSchema = config.optString("staticSchema"),
            configSettingsSchema = config.optString("settingsSchema"),
            issues = issues,
        )
    }
}
