/*
 * Runs the installed runtime's launcher with start or stop and the config file path. It works in
 * the runtime dir, with HOME and TMPDIR pointed at the app's files and cache dirs.
 */
package com.elverel.android.core.runtime.container

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Starts and stops the installed runtime through its launcher, `bin/napcat-runtime start|stop <config>`. */
@Singleton
class DefaultContainerRuntimeController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commandRunner: CommandRunner,
    private val installer: ContainerRuntimeInstallerPort,
) : ContainerRuntimeController {

    override suspend fun start(): CommandResult = runLauncher("start")

    override suspend fun stop(): CommandResult = runLauncher("stop")

    /**
     * Paths are read from the installer on each call, and nothing checks that the runtime is
     * installed. No timeout is passed, so CommandRunner's default applies.
     */
    private suspend fun runLauncher(action: String): CommandResult {
        val runtimeDir = installer.runtimeDir
        return commandRunner.run(
            command = listOf(File(runtimeDir, LAUNCHER).path, action, installer.configFile.path),
            workingDir = runtimeDir,
            environment = mapOf("HOME" to context.filesDir.path, "TMPDIR" to context.cacheDir.path),
        )
    }

    companion object {
        const val LAUNCHER = "bin/napcat-runtime"
    }
}
