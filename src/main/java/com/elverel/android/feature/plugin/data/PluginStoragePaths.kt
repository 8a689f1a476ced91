/*
 * Derives each plugin file location from one root dir. Nothing is created on disk, and each getter
 * builds a new File on every call.
 */
package com.elverel.android.feature.plugin.data

import java.io.File

/** Where plugins live under the app's files dir: packages/, runtime/<pluginId>/, workspace/<pluginId>/. */
data class PluginStoragePaths(val rootDir: File) {
    val packagesDir: File get() = File(rootDir, "packages")
    val downloadsDir: File get() = File(rootDir, "downloads")

    fun extractedDir(pluginId: String): File = File(rootDir, "runtime/$pluginId")

    fun workspaceDir(pluginId: String): File = File(rootDir, "workspace/$pluginId")

    /**
     * For example, pluginId demo and version 1.2.0 give packages/demo-1.2.0.zip.
     */
    fun packageFile(pluginId: String, version: String): File = File(packagesDir, "$pluginId-$version.zip")

    companion object {
        // The root is filesDir/plugins.
        fun fromFilesDir(filesDir: File): PluginStoragePaths = PluginStoragePaths(File(filesDir, "plugins"))
    }
}
