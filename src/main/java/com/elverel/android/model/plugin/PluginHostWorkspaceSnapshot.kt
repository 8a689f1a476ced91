/*
 * Creates and lists a plugin's private workspace. ensureWorkspace takes the root from
 * PluginStoragePaths.workspaceDir and creates imports, exports and cache under it. snapshot calls
 * it first, so the folders exist before they are read, then lists the files under the root, sorted
 * by path, beside the folders' absolute paths and the extracted package dir as runtimePath. The
 * other two helpers turn outside names into files inside the workspace.
 */
package com.elverel.android.model.plugin

import com.elverel.android.feature.plugin.data.PluginStoragePaths
import java.io.File

/** A plugin's private workspace: imports/, exports/ and cache/ under its private root. */
data class PluginHostWorkspaceSnapshot(
    val pluginId: String,
    val privateRootPath: String,
    val runtimePath: String,
    val importsPath: String,
    val exportsPath: String,
    val cachePath: String,
    val files: List<PluginWorkspaceFileEntry> = emptyList(),
)

object ExternalPluginWorkspacePolicy {
    class Workspace(val privateRoot: File, val importsDir: File, val exportsDir: File, val cacheDir: File)

    fun ensureWorkspace(paths: PluginStoragePaths, pluginId: String): Workspace {
        val root = paths.workspaceDir(pluginId)
        return Workspace(root, File(root, "imports"), File(root, "exports"), File(root, "cache")).also {
            // mkdirs also creates a missing root and returns false for a folder that already
            // exists; the result is ignored, so repeated calls do no harm.
            listOf(it.importsDir, it.exportsDir, it.cacheDir).forEach(File::mkdirs)
        }
    }

    fun snapshot(paths: PluginStoragePaths, pluginId: String): PluginHostWorkspaceSnapshot {
        val workspace = ensureWorkspace(paths, pluginId)
        // walkTopDown yields the root and folders too; the isFile filter keeps files only, so
        // empty folders are not listed. invariantSeparatorsPath uses '/' everywhere, e.g.
        // imports/a.txt.
        val files = workspace.privateRoot.walkTopDown().filter { it.isFile }.map { file ->
            PluginWorkspaceFileEntry(file.relativeTo(workspace.privateRoot).invariantSeparatorsPath, file.length(), file.lastModified())
        }.sortedBy { it.relativePath }.toList()
        return PluginHostWorkspaceSnapshot(
            pluginId = pluginId,
            privateRootPath = workspace.privateRoot.absolutePath,
            runtimePath = paths.extractedDir(pluginId).absolutePath,
            importsPath = workspace.importsDir.absolutePath,
            exportsPath = workspace.exportsDir.absolutePath,
            cachePath = workspace.cacheDir.absolutePath,
            files = files,
        )
    }

    /** Keeps only the file name part, so a display name cannot leave the imports folder. */
    fun buildImportTarget(importsDirPath: String, displayName: String): File =
        File(importsDirPath, File(displayName).name.ifBlank { "imported-file" })

    fun resolveWorkspaceFile(privateRootPath: String, relativePath: String): File {
        val root = File(privateRootPath).canonicalFile
        val file = File(root, relativePath).canonicalFile
        // Canonical paths resolve '..' and symlinks before the prefix check. For example, root /w
        // with relativePath ../x gives /x, which fails require with IllegalArgumentException. The
        // added separator also rejects the root itself and siblings such as /w2.
        require(file.path.startsWith(root.path + File.separator)) { "Path leaves the plugin workspace: $relativePath" }
        return file
    }
}
