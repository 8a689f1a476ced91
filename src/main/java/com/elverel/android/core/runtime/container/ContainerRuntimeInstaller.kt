/*
 * Lays the container runtime out under the app's files dir and writes the bridge config it reads.
 * install runs on the IO dispatcher. It checks the payload, clears the runtime dir and copies
 * every payload file, keeping the owner-executable bit where the source has one. It then writes
 * the config and finally drops an installed marker, reporting each stage to the bridge state port.
 * writeConfig combines the bridge endpoint with secrets from the secret store into one JSON file.
 * isInstalled only checks the marker, so a failed or half-finished install reads as not installed.
 */
package com.elverel.android.core.runtime.container

import android.content.Context
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.secret.RuntimeSecretStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Copies the container payload (the unpacked runtime) into the app's files dir, keeps the executable
 * bits of its tools and writes the bridge config with the WebUI secrets of the runtime secret store.
 * The payload directory is a setting ([SETTINGS_NAME] / [KEY_PAYLOAD_DIR]); without it the default
 * download location under the files dir is used.
 */
@Singleton
class ContainerRuntimeInstaller @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bridgeStatePort: ContainerBridgeStatePort,
    private val runtimeLogger: RuntimeLogger,
    private val runtimeSecretStore: RuntimeSecretStore,
) : ContainerRuntimeInstallerPort {

    override val runtimeDir: File get() = File(context.filesDir, "runtime/container")

    override val configFile: File get() = File(context.filesDir, "runtime/config/napcat.json")

    /**
     * The marker lives inside runtimeDir, so the deleteRecursively at the start of install removes
     * it before any copying begins.
     */
    private val installedMarker: File get() = File(runtimeDir, INSTALLED_MARKER)

    override fun isInstalled(): Boolean = installedMarker.isFile

    override suspend fun install(): File = withContext(Dispatchers.IO) {
        val payloadDir = payloadDir()
        report(ContainerBridgeStage.INSTALLING, 0, payloadDir.path)
        try {
            // The check comes before the delete, so a missing payload leaves the old install in
            // place. The IllegalArgumentException from require is reported as FAILED by the catch
            // below and rethrown.
            require(payloadDir.isDirectory) { "Container runtime payload not found: ${payloadDir.path}" }
            // Clearing first drops files that an earlier payload had and this one lacks.
            runtimeDir.deleteRecursively()
            // The whole list is taken up front so files.size is known for the progress percent.
            val files = payloadDir.walkTopDown().filter { it.isFile }.toList()
            files.forEachIndexed { index, source ->
                val target = File(runtimeDir, source.relativeTo(payloadDir).path)
                // copyTo creates the target's parent directories, so the payload's directory tree
                // is rebuilt under runtimeDir.
                source.copyTo(target, overwrite = true)
                // The second argument restricts the executable bit to the owner.
                if (source.canExecute()) target.setExecutable(true, true)
                // Copying fills progress up to 90, leaving the rest for config and marker. With 4
                // files, integer division gives 22, 45, 67, 90. With no files the loop never runs,
                // so nothing divides by zero.
                report(ContainerBridgeStage.INSTALLING, (index + 1) * 90 / files.size, target.name)
            }
            // configFile sits under runtime/config, outside runtimeDir, so the delete above leaves
            // it. Here it is rewritten from the current settings.
            writeConfig()
            // Written last, so isInstalled turns true only after both the copy and the config
            // succeed.
            installedMarker.writeText("files=${files.size}\n")
            runtimeLogger.append("Container runtime installed: ${files.size} files in ${runtimeDir.path}")
            report(ContainerBridgeStage.INSTALLED, 100, runtimeDir.path)
            runtimeDir
        } catch (error: Exception) {
            runtimeLogger.append("Container runtime install failed: ${error.message}")
            report(ContainerBridgeStage.FAILED, 0, error.message.orEmpty())
            throw error
        }
    }

    private fun payloadDir(): File {
        val configured = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PAYLOAD_DIR, null)
        return if (configured.isNullOrBlank()) File(context.filesDir, "runtime/payload") else File(configured)
    }

    /**
     * The endpoint and secrets are read at call time, so calling this again after a settings
     * change rewrites the file without reinstalling.
     */
    override fun writeConfig() {
        val endpoint = bridgeStatePort.bridgeEndpoint()
        val secrets = runtimeSecretStore.getOrCreateSecrets()
        val config = JSONObject()
            .put(
                "webUi",
                JSONObject()
                    .put("host", endpoint.host)
                    .put("port", endpoint.webUiPort)
                    .put("token", secrets.webUiToken)
                    .put("jwtSecret", secrets.webUiJwtSecret),
            )
            .put(
                "oneBot",
                JSONObject()
                    .put("reverseWsUrl", endpoint.oneBotReverseWsUrl)
                    .put("accessToken", endpoint.oneBotAccessToken),
            )
        // The config directory may not exist yet, since install's copy only builds runtimeDir.
        configFile.parentFile?.mkdirs()
        // The argument 2 indents the JSON by two spaces per level.
        configFile.writeText(config.toString(2))
    }

    private fun report(stage: ContainerBridgeStage, progressPercent: Int, detail: String) {
        bridgeStatePort.updateStatus(ContainerBridgeStatus(stage, progressPercent, detail))
    }

    companion object {
        const val SETTINGS_NAME = "container_runtime"
        const val KEY_PAYLOAD_DIR = "payload_dir"
        private const val INSTALLED_MARKER = ".installed"
    }
}
