package com.elverel.android.core.runtime.container

import com.elverel.android.core.common.logging.RuntimeLogger
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a real process, waits for it and returns its exit code with stdout and stderr merged. */
@Singleton
class DefaultCommandRunner @Inject constructor(
    private val runtimeLogger: RuntimeLogger,
) : CommandRunner {

    override suspend fun run(
        command: List<String>,
        workingDir: File?,
        environment: Map<String, String>,
        timeoutSeconds: Long,
    ): CommandResult = withContext(Dispatchers.IO) {
        runtimeLogger.append("Command start: ${command.joinToString(" ")}")
        val process = ProcessBuilder(command)
            .directory(workingDir)
            .redirectErrorStream(true)
            .apply { environment().putAll(environment) }
            .start()
        process.outputStream.close()
        // Read on another thread so a command that outlives its timeout cannot block the wait.
        var output = ""
        val reader = Thread { output = process.inputStream.bufferedReader().use { it.readText() } }
        reader.start()
        val finished = process.waitFor(timeoutSeconds, TimeUnit.SECONDS)
        if (!finished) process.destroyForcibly()
        reader.join(TimeUnit.SECONDS.toMillis(5))
        val exitCode = if (finished) process.exitValue() else CommandRunner.TIMEOUT_EXIT_CODE
        runtimeLogger.append("Command end: exit=$exitCode ${command.first()}")
        CommandResult(exitCode, output)
    }
}
