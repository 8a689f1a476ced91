package com.elverel.android.core.runtime.container

import java.io.File

/** Exit code and the merged standard output and error of one finished command. */
data class CommandResult(
    val exitCode: Int,
    val output: String,
) {
    val isSuccess: Boolean get() = exitCode == 0
}

interface CommandRunner {
    suspend fun run(
        command: List<String>,
        workingDir: File? = null,
        environment: Map<String, String> = emptyMap(),
        timeoutSeconds: Long = DEFAULT_TIMEOUT_SECONDS,
    ): CommandResult

    companion object {
        const val DEFAULT_TIMEOUT_SECONDS = 120L

        /** Exit code reported for a command that was killed after its timeout. */
        const val TIMEOUT_EXIT_CODE = -1
    }
}
