/*
 * Creates, lists, deletes, exports and imports app backups as zip files. Every create or delete is
 * followed by a full rescan, which rebuilds the full-backup flow and one flow per module. Imports
 * take two steps. A prepare call reads and checks a zip into an import source. An import call then
 * merges that source with a fresh capture of the app's data, following the chosen mode, and writes
 * the result through the data and TTS ports. Public operations run on the IO dispatcher and return
 * failures as Result values.
 */
package com.elverel.android.core.db.backup

import android.content.Context
import android.net.Uri

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.settings.api.backup.AppBackupDataPort
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Full and per-module backups as zip files under files/backups: `backup.json` (kind, module, trigger,
 * time and the snapshot) and `tts/<clipId>.wav` for the voice assets' audio. Lists are read from the
 * folder, newest first.
 */
class AppBackupRepository(
    private val context: Context,
    private val dataPort: AppBackupDataPort,
    private val ttsVoiceAssetPort: TtsVoiceAssetPort,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * One Gson instance serializes headers and snapshots and parses them back.
     */
    private val gson = Gson()
    /**
     * Built at construction by reading and parsing every zip in the full folder on the
     * constructing thread; unreadable files are left out.
     */
    private val fullState = MutableStateFlow(readItems(fullDir()).map { it.toFullItem() }.sortedWith(AppBackupRepositoryRefreshBackupsComparator()))
    val backups: StateFlow<List<AppBackupItem>> = fullState
    /**
     * Holds one flow for every module kind, built the same way, so getValue in backupsForModule
     * always finds an entry.
     */
    private val moduleStates = AppBackupModuleKind.entries.associateWith { module ->
        MutableStateFlow(readItems(moduleDir(module)).map { it.toModuleItem(module) }.sortedWith(AppBackupRepositoryRefreshModuleBackupsComparator()))
    }

    fun backupsForModule(module: AppBackupModuleKind): StateFlow<List<ModuleBackupItem>> = moduleStates.getValue(module)

    suspend fun createBackup(trigger: String, options: AppBackupCreateOptions): Result<AppBackupItem> = io {
        val snapshot = capture(options)
        val file = write(fullDir(), null, trigger, snapshot)
        refresh()
        runtimeLogger.append("Backup created: ${file.name}")
        // The id is the file name without .zip. If the new file cannot be read back, readItems
        // drops it and first throws; io then returns a failure, although the file stays on disk.
        fullState.value.first { it.id == file.nameWithoutExtension }
    }

    suspend fun createModuleBackup(module: AppBackupModuleKind, trigger: String, options: AppBackupCreateOptions): Result<ModuleBackupItem> = io {
        // The module backup keeps only that module's list plus the app state; the QQ login fields
        // stay empty.
        val file = write(moduleDir(module), module, trigger, capture(options).only(module))
        refresh()
        moduleStates.getValue(module).value.first { it.id == file.nameWithoutExtension }
    }

    suspend fun deleteBackup(id: String): Result<Unit> = io { delete(fullDir(), id) }

    suspend fun deleteModuleBackup(module: AppBackupModuleKind, id: String): Result<Unit> = io { delete(moduleDir(module), id) }

    /**
     * The file is copied byte for byte through the caller's context; nothing is re-read or
     * checked.
     */
    suspend fun exportBackupToUri(context: Context, id: String, uri: Uri): Result<Unit> = io { export(context, file(fullDir(), id), uri) }

    suspend fun exportModuleBackupToUri(context: Context, module: AppBackupModuleKind, id: String, uri: Uri): Result<Unit> =
        io { export(context, file(moduleDir(module), id), uri) }

    /**
     * The whole zip is read into memory before parsing, and toFullSource refuses module backups.
     */
    suspend fun prepareImportFromBackup(id: String): Result<AppBackupImportSource> = io { read(file(fullDir(), id).readBytes()).toFullSource() }

    suspend fun prepareImportFromUri(context: Context, uri: Uri): Result<AppBackupImportSource> = io { read(readUri(context, uri)).toFullSource() }

    /**
     * Accepts either that module's own backup or a full backup; resolve later takes only this
     * module's part.
     */
    suspend fun prepareModuleImportFromBackup(module: AppBackupModuleKind, id: String): Result<ModuleBackupImportSource> =
        io { read(file(moduleDir(module), id).readBytes()).toModuleSource(module) }

    suspend fun prepareModuleImportFromUri(context: Context, module: AppBackupModuleKind, uri: Uri): Result<ModuleBackupImportSource> =
        io { read(readUri(context, uri)).toModuleSource(module) }

    /**
     * Writes the planned modules of the backup, merged with what the app holds as the plan's mode
     * says. When a write fails, the app's state from before the import is written back and the
     * failure is returned.
     */
    suspend fun importBackup(source: AppBackupImportSource, plan: AppBackupImportPlan): Result<AppBackupRestoreResult> = io {
        // The capture includes API keys, so a rollback writes back the real keys rather than
        // blanks.
        val current = capture(AppBackupCreateOptions())
        val resolved = resolve(current, source.snapshot, plan.mode, plan.modules, plan.includeQqLogin)
        try {
            AppBackupRestoreResult(restoreResolved(resolved, source.audio, plan.modules, plan.includeQqLogin))
        } catch (error: Exception) {
            runtimeLogger.append("Backup import failed, restoring the previous state: ${error.message}")
            // restoreCurrent logs and swallows its own errors, so the caller receives the original
            // import error.
            restoreCurrent(current, plan.modules, plan.includeQqLogin)
            throw error
        }
    }

    suspend fun importModuleBackup(source: ModuleBackupImportSource, mode: AppBackupImportMode): Result<Int> = io {
        // Unlike importBackup, this has no rollback, and the QQ login is never touched.
        val current = capture(AppBackupCreateOptions())
        val modules = setOf(source.module)
        restoreResolved(resolve(current, source.snapshot, mode, modules, false), source.audio, modules, false).values.sum()
    }

    private suspend fun restoreResolved(resolved: AppBackupSnapshot, audio: Map<String, ByteArray>, modules: Set<AppBackupModuleKind>, qq: Boolean): Map<AppBackupModuleKind, Int> {
        // The insertion-ordered map lists the modules in the order they were written.
        val restored = linkedMapOf<AppBackupModuleKind, Int>()
        // Modules are written in a fixed order: providers, personas, configs, bots, then the QQ
        // login, conversations and TTS.
        if (AppBackupModuleKind.PROVIDERS in modules) restored[AppBackupModuleKind.PROVIDERS] = restoreProvidersResolved(dataPort, resolved)
        if (AppBackupModuleKind.PERSONAS in modules) restored[AppBackupModuleKind.PERSONAS] = restorePersonasResolved(dataPort, resolved)
        if (AppBackupModuleKind.CONFIGS in modules) restored[AppBackupModuleKind.CONFIGS] = restoreConfigsResolved(dataPort, resolved)
        if (AppBackupModuleKind.BOTS in modules) restored[AppBackupModuleKind.BOTS] = restoreBotsResolved(dataPort, resolved)
        if (qq) restoreQqLoginResolved(dataPort, resolved)
        if (AppBackupModuleKind.CONVERSATIONS in modules) restored[AppBackupModuleKind.CONVERSATIONS] = restoreConversationsCurrent(dataPort, resolved)
        if (AppBackupModuleKind.TTS in modules) {
            // In map addition the right side wins, so the backup's audio overrides a local file
            // with the same clip id; clips with neither source are absent from the map.
            ttsVoiceAssetPort.replaceAll(resolved.ttsAssets, currentAudio(resolved) + audio)
            // This counts every asset after the merge, not only those brought by the backup.
            restored[AppBackupModuleKind.TTS] = resolved.ttsAssets.size
        }
        return restored
    }

    private suspend fun restoreCurrent(current: AppBackupSnapshot, modules: Set<AppBackupModuleKind>, qq: Boolean) {
        runCatching {
            if (AppBackupModuleKind.PROVIDERS in modules) restoreProvidersCurrent(dataPort, current)
            if (AppBackupModuleKind.PERSONAS in modules) restorePersonasCurrent(dataPort, current)
            if (AppBackupModuleKind.CONFIGS in modules) restoreConfigsCurrent(dataPort, current)
            if (AppBackupModuleKind.BOTS in modules) restoreBotsCurrent(dataPort, current)
            if (qq) restoreQqLoginCurrent(dataPort, current)
            if (AppBackupModuleKind.CONVERSATIONS in modules) restoreConversationsCurrent(dataPort, current)
        }.onFailure { runtimeLogger.append("Restoring the previous state failed: ${it.message}") }
    }

    /** Audio of the clips the app already has, for resolved assets the backup did not bring. */
    private fun currentAudio(resolved: AppBackupSnapshot): Map<String, ByteArray> =
        resolved.ttsAssets.flatMap { it.clips }.mapNotNull { clip -> File(clip.localPath).takeIf { it.isFile }?.let { clip.id to it.readBytes() } }.toMap()

    /**
     * When includeApiKeys is false, each provider is copied with an empty API key, and the stored
     * providers are left as they are.
     */
    private suspend fun capture(options: AppBackupCreateOptions) = AppBackupSnapshot(
        bots = dataPort.bots(),
        configs = dataPort.configs(),
        conversations = dataPort.conversations(),
        personas = dataPort.personas(),
        providers = dataPort.providers().map { if (options.includeApiKeys) it else it.copy(apiKey = "") },
        quickLoginUin = dataPort.quickLoginUin(),
        savedAccounts = dataPort.savedAccounts(),
        appState = AppBackupAppState(dataPort.selectedBotId(), dataPort.selectedConfigId()),
        ttsAssets = ttsVoiceAssetPort.assets.value,
    )

    private fun resolve(current: AppBackupSnapshot, incoming: AppBackupSnapshot, mode: AppBackupImportMode, modules: Set<AppBackupModuleKind>, qq: Boolean): AppBackupSnapshot {
        // Example with mine [a1, b1] and theirs [b2, c2], where the letter is the id. REPLACE_ALL
        // gives [b2, c2]; OVERWRITE_DUPLICATES gives [a1, b2, c2] and keeps mine's order;
        // SKIP_DUPLICATES gives [a1, b1, c2]. A module outside the plan keeps mine.
        fun <T> merge(module: AppBackupModuleKind, mine: List<T>, theirs: List<T>, id: (T) -> String): List<T> = when {
            module !in modules -> mine
            mode == AppBackupImportMode.REPLACE_ALL -> theirs
            mode == AppBackupImportMode.OVERWRITE_DUPLICATES -> mine.map { m -> theirs.firstOrNull { id(it) == id(m) } ?: m } + theirs.filter { t -> mine.none { id(it) == id(t) } }
            else -> mine + theirs.filter { t -> mine.none { id(it) == id(t) } }
        }
        val replace = mode == AppBackupImportMode.REPLACE_ALL
        // The quick-login uin comes from the backup only when the QQ login is planned and either
        // the mode is REPLACE_ALL or the app has none. Saved accounts, keyed by uin, merge only
        // when the QQ login is planned and BOTS is a planned module. The selected bot and config
        // switch only under REPLACE_ALL and only when their module is planned.
        return AppBackupSnapshot(
            bots = merge(AppBackupModuleKind.BOTS, current.bots, incoming.bots) { it.id },
            configs = merge(AppBackupModuleKind.CONFIGS, current.configs, incoming.configs) { it.id },
            conversations = merge(AppBackupModuleKind.CONVERSATIONS, current.conversations, incoming.conversations) { it.id },
            personas = merge(AppBackupModuleKind.PERSONAS, current.personas, incoming.personas) { it.id },
            providers = merge(AppBackupModuleKind.PROVIDERS, current.providers, incoming.providers) { it.id },
            quickLoginUin = if (qq && (replace || current.quickLoginUin.isBlank())) incoming.quickLoginUin else current.quickLoginUin,
            savedAccounts = if (qq) merge(AppBackupModuleKind.BOTS, current.savedAccounts, incoming.savedAccounts) { it.uin } else current.savedAccounts,
            appState = AppBackupAppState(
                if (replace && AppBackupModuleKind.BOTS in modules) incoming.appState.selectedBotId else current.appState.selectedBotId,
                if (replace && AppBackupModuleKind.CONFIGS in modules) incoming.appState.selectedConfigId else current.appState.selectedConfigId,
            ),
            ttsAssets = merge(AppBackupModuleKind.TTS, current.ttsAssets, incoming.ttsAssets) { it.id },
        )
    }

    /**
     * The QQ login fields are not copied, so module backups always hold them empty; the app state
     * is kept.
     */
    private fun AppBackupSnapshot.only(module: AppBackupModuleKind) = AppBackupSnapshot(
        bots = if (module == AppBackupModuleKind.BOTS) bots else emptyList(),
        configs = if (module == AppBackupModuleKind.CONFIGS) configs else emptyList(),
        conversations = if (module == AppBackupModuleKind.CONVERSATIONS) conversations else emptyList(),
        personas = if (module == AppBackupModuleKind.PERSONAS) personas else emptyList(),
        providers = if (module == AppBackupModuleKind.PROVIDERS) providers else emptyList(),
        appState = appState,
        ttsAssets = if (module == AppBackupModuleKind.TTS) ttsAssets else emptyList(),
    )

    private fun write(dir: File, module: AppBackupModuleKind?, trigger: String, snapshot: AppBackupSnapshot): File {
        val now = System.currentTimeMillis()
        val prefix = module?.let { "elverel-${it.key}" } ?: "elverel-backup"
        val file = newBackupFile(dir, prefix, "zip", now)
        // The header records format version 1, the module key or full, the trigger, the time and
        // the snapshot as a JSON tree.
        val header = JsonObject().apply {
            addProperty("version", 1)
            addProperty("module", module?.key ?: FULL)
            addProperty("trigger", trigger)
            addProperty("createdAt", now)
            add("snapshot", gson.toJsonTree(snapshot))
        }
        // The manifest is the first entry. Each clip whose local file exists follows as
        // tts/<clipId>.wav, and clips without a file are skipped. Two clips sharing an id would
        // make putNextEntry throw a duplicate-entry ZipException.
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry(MANIFEST))
            zip.write(gson.toJson(header).toByteArray())
            snapshot.ttsAssets.flatMap { it.clips }.forEach { clip ->
                File(clip.localPath).takeIf { it.isFile }?.let { audio ->
                    zip.putNextEntry(ZipEntry("$AUDIO_DIR${clip.id}.wav"))
                    zip.write(audio.readBytes())
                }
            }
        }
        return file
    }

    private class ReadBackup(val header: JsonObject, val snapshot: AppBackupSnapshot, val audio: Map<String, ByteArray>, val size: Long)

    private fun read(bytes: ByteArray): ReadBackup {
        var header: JsonObject? = null
        val audio = mutableMapOf<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                when {
                    // Entries other than the manifest and tts/ files are ignored, and a repeated
                    // manifest overwrites the earlier one.
                    entry.name == MANIFEST -> header = gson.fromJson(String(zip.readBytes()), JsonObject::class.java)
                    // For example, the entry tts/c7.wav is stored under the audio key c7.
                    entry.name.startsWith(AUDIO_DIR) -> audio[entry.name.removePrefix(AUDIO_DIR).removeSuffix(".wav")] = zip.readBytes()
                }
            }
        }
        /**
         * A zip without backup.json is rejected with an IOException.
         */
        val found = header ?: throw IOException("Not a backup file: $MANIFEST is missing")
        /**
         * The size is the byte count of the whole zip.
         */
        return ReadBackup(found, gson.fromJson(found.get("snapshot"), AppBackupSnapshot::class.java), audio, bytes.size.toLong())
    }

    /**
     * A missing folder gives an empty list, and any file that fails to read or parse is silently
     * dropped.
     */
    private fun readItems(dir: File): List<Pair<File, ReadBackup>> =
        dir.listFiles { file -> file.extension == "zip" }.orEmpty().mapNotNull { file -> runCatching { file to read(file.readBytes()) }.getOrNull() }

    /**
     * The id and the file name are both the name without .zip; counts cover every module kind,
     * with zero for empty lists.
     */
    private fun Pair<File, ReadBackup>.toFullItem() = AppBackupItem(
        first.nameWithoutExtension, first.nameWithoutExtension, second.header.get("trigger").asString, second.header.get("createdAt").asLong,
        AppBackupModuleKind.entries.associateWith { second.snapshot.count(it) }, second.size,
    )

    /**
     * hasFiles is true when the zip held at least one tts/ entry.
     */
    private fun Pair<File, ReadBackup>.toModuleItem(module: AppBackupModuleKind) = ModuleBackupItem(
        first.nameWithoutExtension, module, first.nameWithoutExtension, second.header.get("trigger").asString,
        second.header.get("createdAt").asLong, second.snapshot.count(module), second.audio.isNotEmpty(), second.size,
    )

    private fun ReadBackup.toFullSource(): AppBackupImportSource {
        // A module backup, or one whose header lacks a module value, is refused here.
        if (header.get("module")?.asString != FULL) throw IOException("This is a ${header.get("module")?.asString} backup, not a full one")
        return AppBackupImportSource(fileName(), header.get("createdAt").asLong, snapshot, audio)
    }

    private fun ReadBackup.toModuleSource(module: AppBackupModuleKind): ModuleBackupImportSource {
        val kind = header.get("module")?.asString
        // Example: a models backup is accepted for PROVIDERS and a full backup for any module,
        // while a bots backup offered for PROVIDERS is refused.
        if (kind != module.key && kind != FULL) throw IOException("This is a $kind backup, not a ${module.key} one")
        return ModuleBackupImportSource(module, fileName(), header.get("createdAt").asLong, snapshot, audio)
    }

    /**
     * This name comes from the header rather than the file: elverel-<module>-<createdAt in
     * milliseconds>, with no date formatting and no .zip.
     */
    private fun ReadBackup.fileName() = "elverel-${header.get("module").asString}-${header.get("createdAt").asLong}"

    /**
     * Rescans every folder, so each create and delete reads and parses every backup file again.
     */
    private fun refresh() {
        fullState.value = readItems(fullDir()).map { it.toFullItem() }.sortedWith(AppBackupRepositoryRefreshBackupsComparator())
        moduleStates.forEach { (module, state) ->
            state.value = readItems(moduleDir(module)).map { it.toModuleItem(module) }.sortedWith(AppBackupRepositoryRefreshModuleBackupsComparator())
        }
    }

    private fun delete(dir: File, id: String) {
        // A missing file already fails in file(); a failed delete throws before refresh, so the
        // lists stay as they were.
        if (!file(dir, id).delete()) throw IOException("Backup not deleted: $id")
        refresh()
    }

    private fun export(context: Context, file: File, uri: Uri) {
        // A null stream from the resolver becomes an IOException, and use closes both streams.
        val out = context.contentResolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri")
        out.use { file.inputStream().use { input -> input.copyTo(it) } }
        runtimeLogger.append("Backup ${file.name} exported")
    }

    private fun readUri(context: Context, uri: Uri): ByteArray =
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IOException("Cannot read $uri")

    /**
     * Only an existing regular file named <id>.zip is returned; anything else throws an
     * IOException.
     */
    private fun file(dir: File, id: String): File = File(dir, "$id.zip").takeIf { it.isFile } ?: throw IOException("Backup not found: $id")

    private fun fullDir() = File(context.filesDir, "backups/full")

    /**
     * Each module has its own folder named by its key, so PROVIDERS backups live under
     * backups/models.
     */
    private fun moduleDir(module: AppBackupModuleKind) = File(context.filesDir, "backups/${module.key}")

    private companion object {
        // The header's module value for full backups; no module key equals it.
        const val FULL = "full"
        const val MANIFEST = "backup.json"
        const val AUDIO_DIR = "tts/"
    }
}

/** A new file "<prefix>-<yyyyMMdd-HHmmss>.<extension>" in [dir] (created), "_1", "_2"… added when the name is taken. */
internal fun newBackupFile(dir: File, prefix: String, extension: String, now: Long): File {
    // The result of mkdirs is ignored; if the folder cannot be made, writing the returned file
    // fails later.
    dir.mkdirs()
    // Locale.US keeps ASCII digits in the name, and the default time zone sets the clock time it
    // shows.
    val stem = "$prefix-${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date(now))}"
    // Two backups in the same second get stem.zip and then stem_1.zip, because the sequence stops
    // at the first name that does not exist.
    return generateSequence(0) { it + 1 }.map { File(dir, if (it == 0) "$stem.$extension" else "${stem}_$it.$extension") }.first { !it.exists() }
}

/** Runs [block] on the IO dispatcher, its failure returned as the Result. */
internal suspend fun <T> io(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) { runCatching { block() } }
