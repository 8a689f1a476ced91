package com.elverel.android.core.runtime.container

import java.io.File

interface ContainerRuntimeInstallerPort {
    /** Root of the installed runtime; its tools live under `bin/`. */
    val runtimeDir: File

    /** The bridge config the runtime reads when it starts. */
    val configFile: File

    fun isInstalled(): Boolean

    /** Lays the runtime out and writes its config; returns [runtimeDir]. */
    suspend fun install(): File

    /** Writes [configFile] from the bridge settings of this moment. */
    fun writeConfig()
}
