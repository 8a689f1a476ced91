/*
 * Stores plugin install records, catalog data, config snapshots and state entries through the
 * plugin DAOs, and mirrors records, repository sources and catalog entries in StateFlows that
 * callers read without suspending. Construction blocks until the catalog and the first install
 * records are loaded. After that, a background collector re-reads the records each time the DAO
 * flow changes. upsert, uninstall and that re-read all run under recordsLock, so a DAO write and
 * its in-memory update are never split by a refresh. Catalog writes end by rebuilding both catalog
 * flows from the DAO in reloadCatalog.
 */
package com.elverel.android.feature.plugin.data

import com.elverel.android.data.db.PluginCatalogDao
import com.elverel.android.data.db.PluginCatalogEntryEntity
import com.elverel.android.data.db.PluginCatalogSourceEntity
import com.elverel.android.data.db.PluginCatalogVersionEntity
import com.elverel.android.data.db.PluginCatalogWriteModel
import com.elverel.android.data.db.PluginConfigSnapshotDao
import com.elverel.android.data.db.PluginInstallAggregateDao
import com.elverel.android.data.db.PluginStateEntryDao
import com.elverel.android.data.db.PluginStateEntryEntity
import com.elverel.android.data.db.toEntity
import com.elverel.android.data.db.toSnapshot
import com.elverel.android.data.db.upsertInstallRecord
import com.elverel.android.feature.plugin.data.catalog.PluginCatalogJson
import com.elverel.android.feature.plugin.domain.PluginRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginStateEntryRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginUninstallResult
import com.elverel.android.model.plugin.PluginCatalogEntry
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginCatalogSyncStatus
import com.elverel.android.model.plugin.PluginCatalogVersion
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginConfigStoreSnapshot
import com.elverel.android.model.plugin.PluginFailureState
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginPermissionDiff
import com.elverel.android.model.plugin.PluginRepositorySource
import com.elverel.android.model.plugin.PluginPackageContractSnapshot
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.model.plugin.PluginUpdateAvailability
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray

/**
 * The plugin store: install records (with their snapshots), catalog sources, entries and versions,
 * config snapshots and state entries over the plugin DAOs. Reads come from in-memory flows that the
 * DAO flow and each write keep current; writes block on the DAO, so callers run them off the main
 * thread.
 */
class FeaturePluginRepository(
    private val installDao: PluginInstallAggregateDao,
    private val catalogDao: PluginCatalogDao,
    private val configDao: PluginConfigSnapshotDao,
    private val stateEntryDao: PluginStateEntryDao,
    private val storagePaths: PluginStoragePaths,
    private val now: () -> Long = CurrentTimeProvider,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : PluginRepositoryPort, PluginStateEntryRepositoryPort {
    /**
     * This holds install records as last loaded or written. It is internal, so code in the same
     * module can read or set it directly.
     */
    internal val _records = MutableStateFlow<List<PluginInstallRecord>>(emptyList())
    /**
     * upsert, uninstall and each observer refresh hold this lock, so a refresh never reads between
     * a DAO write and its in-memory update.
     */
    private val recordsLock = Mutex()
    /**
     * Only reloadCatalog sets this.
     */
    private val _repositorySources = MutableStateFlow<List<PluginRepositorySource>>(emptyList())
    /**
     * This is every source's plugins flattened into one list, each tagged with its source's id,
     * title and URL; only reloadCatalog sets it.
     */
    private val _catalogEntries = MutableStateFlow<List<PluginCatalogEntryRecord>>(emptyList())

    override val records: StateFlow<List<PluginInstallRecord>> = _records
    override val repositorySources: StateFlow<List<PluginRepositorySource>> = _repositorySources
    override val catalogEntries: StateFlow<List<PluginCatalogEntryRecord>> = _catalogEntries

    init {
        // Records are read once here, so the observer's first query, which may predate a write made
        // right after start-up, is dropped rather than laid over that write.
        runBlocking {
            // Inside runBlocking, the constructor waits for both loads, so the flows are populated
            // before any caller can read them.
            reloadCatalog()
            RecordsCollector(this@FeaturePluginRepository).emit(installDao.observePluginInstallAggregates().first())
        }
        // A change only triggers a fresh read, made under the lock that writes hold, so a snapshot
        // queried before a write can never be laid over it.
        scope.launch {
            // drop(1) skips the first emission, which the init block has already read; each later
            // emission only signals that something changed.
            installDao.observePluginInstallAggregates().drop(1).collect {
                recordsLock.withLock {
                    // This re-queries with first() instead of using the emitted list, so the data
                    // is read while the lock is held.
                    RecordsCollector(this@FeaturePluginRepository).emit(installDao.observePluginInstallAggregates().first())
                }
            }
        }
    }

    /** A record whose extracted dir was never written points at the host's runtime dir for the plugin. */
    internal fun repairAndProjectInstallRecordForHost(record: PluginInstallRecord): PluginInstallRecord =
        if (record.extractedDir.isBlank()) record.copy(extractedDir = storagePaths.extractedDir(record.pluginId).absolutePath) else record

    /**
     * Several records may share a pluginId; FindByPluginIdLastUpdatedDescComparator orders them
     * and the first one wins, and no match gives null. Only the in-memory list is read, never the
     * DAO.
     */
    override fun findByPluginId(pluginId: String): PluginInstallRecord? =
        _records.value.filter { it.pluginId == pluginId }.sortedWith(FindByPluginIdLastUpdatedDescComparator()).firstOrNull()

    /**
     * The DAO is written first; only then does this record replace every in-memory record with the
     * same pluginId, and the list is re-sorted. The calling thread blocks, including while it
     * waits for the lock.
     */
    override fun upsert(record: PluginInstallRecord) = runBlocking {
        recordsLock.withLock {
            installDao.upsertInstallRecord(record)
            _records.value = (_records.value.filterNot { it.pluginId == record.pluginId } + record)
                .sortedWith(UpsertLastUpdatedDescComparator())
        }
    }

    /**
     * This throws if the plugin isn't installed, and it keeps lastUpdatedAt, unlike setEnabled,
     * which stamps it with now().
     */
    override fun updateFailureState(pluginId: String, failureState: PluginFailureState): PluginInstallRecord =
        requireRecord(pluginId).copy(failureState = failureState).also(::upsert)

    /**
     * Because findByPluginId is checked first, a plugin that isn't installed gives null instead of
     * an exception.
     */
    override fun clearFailureState(pluginId: String): PluginInstallRecord? =
        findByPluginId(pluginId)?.let { updateFailureState(pluginId, PluginFailureState.none()) }

    override fun setEnabled(pluginId: String, enabled: Boolean): PluginInstallRecord =
        requireRecord(pluginId).copy(enabled = enabled, lastUpdatedAt = now()).also(::upsert)

    override fun uninstall(pluginId: String, policy: PluginUninstallPolicy): PluginUninstallResult {
        // The lookup comes before any deletion, so an unknown pluginId throws and nothing is
        // deleted; the record is also needed afterwards for its file paths.
        val record = requireRecord(pluginId)
        runBlocking {
            recordsLock.withLock {
                installDao.deletePluginInstall(pluginId)
                // Only REMOVE_DATA drops the config and state rows; any other policy keeps them,
                // along with the workspace dir.
                if (policy == PluginUninstallPolicy.REMOVE_DATA) {
                    configDao.delete(pluginId)
                    stateEntryDao.deleteByPluginId(pluginId)
                }
                _records.value = _records.value.filterNot { it.pluginId == pluginId }
            }
        }
        // Files are deleted outside the lock, after the record has already left both the DAO and
        // the flow.
        File(record.extractedDir).deleteRecursively()
        if (record.localPackagePath.isNotBlank()) File(record.localPackagePath).delete()
        if (policy == PluginUninstallPolicy.REMOVE_DATA) storagePaths.workspaceDir(pluginId).deleteRecursively()
        return PluginUninstallResult.Removed(pluginId, removedData = policy == PluginUninstallPolicy.REMOVE_DATA)
    }

    override fun getRepositorySource(sourceId: String): PluginRepositorySource? =
        _repositorySources.value.firstOrNull { it.sourceId == sourceId }

    /**
     * Only the source row is written; the reload then rebuilds both catalog flows from every
     * source in the DAO, not just this one.
     */
    override fun upsertRepositorySource(source: PluginRepositorySource) {
        runBlocking {
            catalogDao.upsertSource(source.toWriteModel().source)
            reloadCatalog()
        }
    }

    /**
     * replaceCatalog receives the source with all its entries and versions in one call, and the
     * reload makes the flows show the new plugin list.
     */
    override fun replaceRepositoryCatalog(source: PluginRepositorySource) {
        val model = source.toWriteModel()
        runBlocking {
            catalogDao.replaceCatalog(model.source, model.entries, model.versions)
            reloadCatalog()
        }
    }

    /**
     * A null sourceId matches any source. The first entry, in catalogEntries order, that lists the
     * version wins and is returned with its sourceId; for example, if sources a and b both list
     * 1.2.0, the one that comes first is returned.
     */
    override fun findCatalogVersion(pluginId: String, version: String, sourceId: String?): Pair<String, PluginCatalogVersion>? =
        _catalogEntries.value
            .filter { it.entry.pluginId == pluginId && (sourceId == null || it.sourceId == sourceId) }
            .firstNotNullOfOrNull { record -> record.entry.versions.firstOrNull { it.version == version }?.let { record.sourceId to it } }

    override fun getUpdateAvailability(pluginId: String, hostVersion: String): PluginUpdateAvailability {
        val record = requireRecord(pluginId)
        // Entries from the installed record's own catalogSourceId sort first, because true orders
        // above false when sorting descending, and the sort is stable.
        val candidates = _catalogEntries.value
            .filter { it.entry.pluginId == pluginId }
            .sortedByDescending { it.sourceId == record.catalogSourceId }
            .flatMap { entry -> entry.entry.versions.map { entry.sourceId to it } }
        // On ties, maxWithOrNull keeps the earlier element, so when two sources list the same
        // highest version, the installed record's source wins. Versions compare numerically, so
        // 1.10 beats 1.9. With no candidates, only the installed version is reported.
        val (sourceId, latest) = candidates.maxWithOrNull { a, b -> compareVersions(a.second.version, b.second.version) }
            ?: return PluginUpdateAvailability(pluginId, record.installedVersion)
        val gate = pluginCatalogVersionGate.evaluate(latest, hostVersion)
        // An update needs a strictly greater catalog version. canUpgrade also needs the gate to
        // pass for hostVersion, yet the latest version is reported even when it can't be
        // installed.
        val updateAvailable = compareVersions(latest.version, record.installedVersion) > 0
        return PluginUpdateAvailability(
            pluginId = pluginId,
            installedVersion = record.installedVersion,
            latestVersion = latest.version,
            updateAvailable = updateAvailable,
            canUpgrade = updateAvailable && gate.installable,
            catalogVersion = latest,
            catalogSourceId = sourceId,
            permissionDiff = PluginPermissionDiff.between(record.permissionSnapshot, latest.permissions),
            incompatibilityReason = gate.reason,
        )
    }

    /**
     * This throws if the plugin isn't installed. A missing contract snapshot, a blank path or an
     * absent file each give the default empty schema.
     */
    override fun getInstalledStaticConfigSchema(pluginId: String): PluginStaticConfigSchema =
        installedFile(pluginId) { it.configStaticSchema }
            ?.takeIf(File::isFile)
            ?.let { PluginStaticConfigSchema.parse(it.readText()) }
            ?: PluginStaticConfigSchema()

    /**
     * This gives "" when the contract names no settings schema; whether the file exists is not
     * checked.
     */
    override fun resolveInstalledSettingsSchemaPath(pluginId: String): String =
        installedFile(pluginId) { it.configSettingsSchema }?.absolutePath.orEmpty()

    override fun resolveConfigSnapshot(pluginId: String, boundary: PluginConfigStorageBoundary): PluginConfigStoreSnapshot {
        // With no stored row, both halves start empty; both pass through the boundary again on
        // read, just as on save.
        val stored = runBlocking { configDao.get(pluginId) }?.toSnapshot() ?: PluginConfigStoreSnapshot()
        return PluginConfigStoreSnapshot(boundary.core(stored.coreValues), boundary.extension(stored.extensionValues))
    }

    /**
     * The stored snapshot is re-read and only its core half is replaced, so saved extension values
     * are kept; the snapshot written is returned.
     */
    override fun saveCoreConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        coreValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot = saveConfig(pluginId, resolveConfigSnapshot(pluginId, boundary).copy(coreValues = boundary.core(coreValues)))

    override fun saveExtensionConfig(
        pluginId: String,
        boundary: PluginConfigStorageBoundary,
        extensionValues: Map<String, PluginStaticConfigValue>,
    ): PluginConfigStoreSnapshot =
        saveConfig(pluginId, resolveConfigSnapshot(pluginId, boundary).copy(extensionValues = boundary.extension(extensionValues)))

    override suspend fun getStateEntry(pluginId: String, scopeKind: String, scopeId: String, key: String): String? =
        stateEntryDao.get(pluginId, scopeKind, scopeId, key)?.valueJson

    /**
     * Each write stamps the row with now().
     */
    override suspend fun putStateEntry(pluginId: String, scopeKind: String, scopeId: String, key: String, valueJson: String) =
        stateEntryDao.upsert(PluginStateEntryEntity(pluginId, scopeKind, scopeId, key, valueJson, now()))

    override suspend fun deleteStateEntry(pluginId: String, scopeKind: String, scopeId: String, key: String) =
        stateEntryDao.delete(pluginId, scopeKind, scopeId, key)

    /**
     * The prefix is escaped so that %, _ and backslash match literally. Backslashes are escaped
     * before % and _, or the backslashes added for those would be doubled; for example, a_b%
     * becomes a\_b\%.
     */
    override suspend fun listStateKeys(pluginId: String, scopeKind: String, scopeId: String, prefix: String): List<String> =
        stateEntryDao.listKeys(pluginId, scopeKind, scopeId, prefix.escapeLike())

    override suspend fun clearStateScope(pluginId: String, scopeKind: String, scopeId: String, prefix: String) =
        stateEntryDao.clearScope(pluginId, scopeKind, scopeId, prefix.escapeLike())

    /** Escapes backslash, % and _ for the DAO's LIKE ... ESCAPE '\'. */
    private fun String.escapeLike(): String = replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

    /**
     * This blocks on the DAO write, which stamps the row with now(), and returns the snapshot it
     * was given.
     */
    private fun saveConfig(pluginId: String, snapshot: PluginConfigStoreSnapshot): PluginConfigStoreSnapshot {
        runBlocking { configDao.upsert(snapshot.toEntity(pluginId, now())) }
        return snapshot
    }

    /**
     * This throws if the plugin isn't installed. It gives null when the record has no contract
     * snapshot or the chosen path is blank; otherwise it gives a File under extractedDir that may
     * not exist.
     */
    private fun installedFile(pluginId: String, path: (PluginPackageContractSnapshot) -> String): File? {
        val record = requireRecord(pluginId)
        val relative = record.packageContractSnapshot?.let(path).orEmpty()
        return if (relative.isBlank()) null else File(record.extractedDir, relative)
    }

    /**
     * error() throws IllegalStateException with the pluginId in the message.
     */
    private fun requireRecord(pluginId: String): PluginInstallRecord =
        findByPluginId(pluginId) ?: error("Plugin not installed: $pluginId")

    /**
     * The three reads are unfiltered. Entries are grouped by source and versions by (source,
     * plugin) pair, so each plugin gets exactly the versions stored for it under that source.
     */
    private suspend fun reloadCatalog() {
        val entries = catalogDao.getEntries().groupBy { it.sourceId }
        val versions = catalogDao.getVersions().groupBy { it.sourceId to it.pluginId }
        val sources = catalogDao.getSources().map { source ->
            PluginRepositorySource(
                sourceId = source.sourceId,
                title = source.title,
                catalogUrl = source.catalogUrl,
                updatedAt = source.updatedAt,
                lastSyncAtEpochMillis = source.lastSyncAtEpochMillis,
                lastSyncStatus = PluginCatalogSyncStatus.valueOf(source.lastSyncStatus),
                lastSyncErrorSummary = source.lastSyncErrorSummary,
                plugins = entries[source.sourceId].orEmpty().map { entry ->
                    PluginCatalogEntry(
                        pluginId = entry.pluginId,
                        title = entry.title,
                        versions = versions[entry.sourceId to entry.pluginId].orEmpty().map {
                            // permissionsJson must parse as a JSON array, and lastSyncStatus above
                            // must name a PluginCatalogSyncStatus constant; otherwise the reload
                            // throws.
                            PluginCatalogVersion(
                                it.version, it.packageUrl, it.publishedAt, it.protocolVersion, it.minHostVersion,
                                it.maxHostVersion, PluginCatalogJson.decodePermissions(JSONArray(it.permissionsJson)), it.changelog,
                            )
                        },
                        author = entry.author,
                        description = entry.description,
                        entrySummary = entry.entrySummary,
                        scenarios = PluginCatalogJson.decodeStrings(entry.scenariosJson),
                    )
                },
            )
        }
        _repositorySources.value = sources
        _catalogEntries.value = sources.flatMap { source ->
            source.plugins.map { PluginCatalogEntryRecord(source.sourceId, source.title, source.catalogUrl, it) }
        }
    }
}


/**
 * This is the reverse of the mapping in reloadCatalog: the sync status is stored by enum name,
 * scenarios and permissions as JSON text, and each entry, and each version within its entry, gets
 * its list position as index.
 */
private fun PluginRepositorySource.toWriteModel(): PluginCatalogWriteModel = PluginCatalogWriteModel(
    source = PluginCatalogSourceEntity(
        sourceId, title, catalogUrl, updatedAt, lastSyncAtEpochMillis, lastSyncStatus.name, lastSyncErrorSummary,
    ),
    entries = plugins.mapIndexed { index, entry ->
        PluginCatalogEntryEntity(
            sourceId, entry.pluginId, entry.title, entry.author, entry.description, entry.entrySummary,
            PluginCatalogJson.encodeStrings(entry.scenarios), index,
        )
    },
    versions = plugins.flatMap { entry ->
        entry.versions.mapIndexed { index, version ->
            PluginCatalogVersionEntity(
                sourceId, entry.pluginId, version.version, version.packageUrl, version.publishedAt, version.protocolVersion,
                version.minHostVersion, version.maxHostVersion, PluginCatalogJson.encodePermissions(version.permissions),
                version.changelog, index,
            )
        }
    },
)
