/*
 * Installs, reinstalls and upgrades plugin packages from a local zip or from a URL. URL installs
 * download into downloadsDir and delete that temporary file afterwards, and upgrades go through
 * the URL path with permissions already confirmed. The shared install step validates the package
 * and checks for permission changes. It then replaces the extracted directory, stores a versioned
 * package copy and evaluates host compatibility. Last, it upserts the record and publishes an
 * Install log record. A new record starts with cleared failure state.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.data.PluginCatalogVersionGate
import com.elverel.android.feature.plugin.data.PluginPackageValidator
import com.elverel.android.feature.plugin.data.PluginStoragePaths
import com.elverel.android.feature.plugin.data.createLocalPackageInstallBlockedException
import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort
import com.elverel.android.model.plugin.PluginCatalogVersion
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginPackageContractSnapshot
import com.elverel.android.model.plugin.PluginPermissionConfirmationRequiredException
import com.elverel.android.model.plugin.PluginPermissionDiff
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginSourceType
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.model.plugin.PluginUpdateAvailability
import java.io.File
import java.util.zip.ZipFile

/**
 * Installs a package zip: validates it, unpacks it under the plugin's runtime dir, keeps a copy in
 * packages/ and records it. A reinstall or upgrade keeps the enabled flag, install time and
 * uninstall policy of the existing record.
 */
class PluginInstaller(
    private val storagePaths: PluginStoragePaths,
    private val hostVersion: String,
    private val supportedProtocolVersion: Int,
    private val repository: PluginInstallRepositoryPort,
    private val remotePackageDownloader: RemotePluginPackageDownloader,
    private val logBus: PluginRuntimeLogBus,
    private val now: () -> Long = System::currentTimeMillis,
) {
    /**
     * Records the absolute path as the source and an empty packageUrl. Because install defaults
     * permissionsConfirmed to true, no permission confirmation is asked for.
     */
    suspend fun installFromLocalPackage(file: File): PluginInstallRecord =
        install(file, PluginSourceType.LOCAL_FILE, file.absolutePath, catalogSourceId = null, packageUrl = "")

    suspend fun installFromPackageUrl(
        packageUrl: String,
        sourceType: PluginSourceType = PluginSourceType.DIRECT_LINK,
        catalogSourceId: String? = null,
        expectedPluginId: String? = null,
        onProgress: (PluginDownloadProgress) -> Unit = {},
        permissionsConfirmed: Boolean = false,
    ): PluginInstallRecord {
        // mkdirs creates the downloads directory on first use.
        val download = File(storagePaths.downloadsDir.apply { mkdirs() }, "${packageUrl.sha256Hex()}.zip")
        // The finally block deletes the downloaded zip whether install returns or throws,
        // including the permission confirmation exception. On success install has already copied
        // it into the package store.
        try {
            remotePackageDownloader.download(packageUrl, download, onProgress)
            return install(download, sourceType, packageUrl, catalogSourceId, packageUrl, expectedPluginId, permissionsConfirmed)
        } finally {
            download.delete()
        }
    }

    suspend fun upgrade(update: PluginUpdateAvailability): PluginInstallRecord {
        val version = update.catalogVersion
        // Throws IllegalStateException when the update cannot be upgraded or has no catalog
        // version; the message carries the incompatibility reason.
        check(update.canUpgrade && version != null) {
            "No installable upgrade for ${update.pluginId}: ${update.incompatibilityReason}"
        }
        // A null catalog source means a direct link. Passing the update's pluginId as the expected
        // id rejects a package that holds another plugin.
        val sourceType = if (update.catalogSourceId == null) PluginSourceType.DIRECT_LINK else PluginSourceType.REPOSITORY
        return installFromPackageUrl(version.packageUrl, sourceType, update.catalogSourceId, update.pluginId, permissionsConfirmed = true)
    }

    private fun install(
        packageFile: File,
        sourceType: PluginSourceType,
        sourceLocation: String,
        catalogSourceId: String?,
        packageUrl: String,
        expectedPluginId: String? = null,
        // A package URL's install over an installed plugin asks for the permissions it adds; a picked local zip does not.
        permissionsConfirmed: Boolean = true,
    ): PluginInstallRecord {
        // An uninstallable package throws before anything on disk or in the repository changes.
        val validation = PluginPackageValidator(hostVersion, supportedProtocolVersion).validate(packageFile)
        if (!validation.installable) throw createLocalPackageInstallBlockedException(validation)
        // Validation that passes is expected to carry a manifest, and the !! throws if it does
        // not. The caller's sourceType replaces the manifest's own.
        val manifest = validation.manifest!!.copy(sourceType = sourceType)
        check(expectedPluginId == null || expectedPluginId == manifest.pluginId) {
            "Package holds ${manifest.pluginId}, expected $expectedPluginId"
        }
        val existing = repository.findByPluginId(manifest.pluginId)
        // A fresh install compares against an empty permission set.
        val diff = PluginPermissionDiff.between(existing?.permissionSnapshot.orEmpty(), manifest.permissions)
        // Only an update of an installed plugin without confirmation stops here. The thrown
        // availability carries the new version and the diff, so a caller can confirm and retry
        // through upgrade.
        if (existing != null && !permissionsConfirmed && diff.requiresSecondaryConfirmation) {
            val version = PluginCatalogVersion(manifest.version, packageUrl, protocolVersion = manifest.protocolVersion, permissions = manifest.permissions)
            throw PluginPermissionConfirmationRequiredException(
                PluginUpdateAvailability(manifest.pluginId, existing.installedVersion, manifest.version, true, true, version, catalogSourceId, diff),
            )
        }
        val extractedDir = storagePaths.extractedDir(manifest.pluginId)
        // Deleting first keeps files of the previous version from staying beside the new ones.
        extractedDir.deleteRecursively()
        unzip(packageFile, extractedDir)
        val storedPackage = storagePaths.packageFile(manifest.pluginId, manifest.version)
        storedPackage.parentFile?.mkdirs()
        // overwrite lets a reinstall of the same version replace its stored copy. The old
        // version's package is deleted only when its path differs from the new one.
        packageFile.copyTo(storedPackage, overwrite = true)
        existing?.localPackagePath?.takeIf { it.isNotBlank() && it != storedPackage.absolutePath }?.let { File(it).delete() }
        // Compatibility is recorded on the record here, not enforced, so a plugin can be installed
        // while marked unsupported.
        val gate = PluginCatalogVersionGate(supportedProtocolVersion)
            .evaluate(manifest.protocolVersion, manifest.minHostVersion, manifest.maxHostVersion, hostVersion)
        val at = now()
        // A new plugin starts disabled and gets this time as installedAt. A reinstall keeps the
        // earlier enabled flag, install time and uninstall policy.
        val record = PluginInstallRecord(
            pluginId = manifest.pluginId,
            manifestSnapshot = manifest,
            packageContractSnapshot = PluginPackageContractSnapshot(
                manifest.protocolVersion, validation.runtime!!, validation.configStaticSchema, validation.configSettingsSchema,
            ),
            permissionSnapshot = manifest.permissions,
            sourceType = sourceType,
            sourceLocation = sourceLocation,
            sourceImportedAt = at,
            protocolSupported = gate.protocolSupported,
            minHostVersionSatisfied = gate.minHostVersionSatisfied,
            maxHostVersionSatisfied = gate.maxHostVersionSatisfied,
            compatibilityNotes = gate.reason,
            uninstallPolicy = existing?.uninstallPolicy ?: PluginUninstallPolicy.KEEP_DATA,
            failureState = PluginFailureState.none(),
            catalogSourceId = catalogSourceId,
            installedPackageUrl = packageUrl,
            enabled = existing?.enabled ?: false,
            installedAt = existing?.installedAt ?: at,
            lastUpdatedAt = at,
            localPackagePath = storedPackage.absolutePath,
            extractedDir = extractedDir.absolutePath,
        )
        repository.upsert(record)
        // Any install over an existing record logs plugin_upgraded, even for the same version. The
        // message reads e.g. "demo 1.0 -> 1.1", or "demo 1.1" for a first install.
        logBus.publish(
            PluginRuntimeLogRecord(
                occurredAtEpochMillis = at,
                pluginId = record.pluginId,
                category = PluginRuntimeLogCategory.Install,
                code = if (existing == null) "plugin_installed" else "plugin_upgraded",
                message = "${record.pluginId} ${existing?.installedVersion?.let { "$it -> " }.orEmpty()}${record.installedVersion}",
                succeeded = true,
            ),
        )
        return record
    }

    private fun unzip(packageFile: File, targetDir: File) {
        // Canonical paths resolve ".." and symlinks, so the containment check below compares real
        // locations.
        val root = targetDir.canonicalFile
        ZipFile(packageFile).use { zip ->
            zip.entries().asSequence().filterNot { it.isDirectory }.forEach { entry ->
                val target = File(root, entry.name).canonicalFile
                // Each file must land strictly inside the target dir. An entry named like "../x"
                // resolves outside it and makes check throw.
                check(target.path.startsWith(root.path + File.separator)) { "Zip entry leaves the plugin dir: ${entry.name}" }
                // Directory entries are skipped above, so parent directories are created from each
                // file's own path.
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> target.outputStream().use(input::copyTo) }
            }
        }
    }
}
