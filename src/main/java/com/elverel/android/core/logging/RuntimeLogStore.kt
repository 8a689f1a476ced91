package com.elverel.android.core.logging

import android.content.Context

import com.elverel.android.core.common.logging.RuntimeLogger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the app's runtime log: the newest [MAX_LINES] time-stamped lines, observable as a StateFlow
 * and persisted to filesDir/logs/runtime.log so a restart shows the earlier lines again. It also
 * holds the last context text recorded for the log screen's context section.
 */
@Singleton
class RuntimeLogStore(
    private val logFile: File,
) : RuntimeLogger {
    @Inject
    constructor(@ApplicationContext context: Context) : this(File(File(context.filesDir, "logs"), "runtime.log"))

    private val lock = Any()
    private val _lines: MutableStateFlow<List<String>>
    private var fileLineCount: Int

    init {
        // The file is read once: the kept lines show, and the count covers all the file holds.
        val persisted = runCatching { logFile.readLines() }.getOrDefault(emptyList())
        _lines = MutableStateFlow(persisted.filter { it.isNotEmpty() }.takeLast(MAX_LINES))
        fileLineCount = persisted.size
    }

    val lines: StateFlow<List<String>> = _lines.asStateFlow()

    private val _context = MutableStateFlow("")
    val context: StateFlow<String> = _context.asStateFlow()

    override fun append(message: String) {
        val line = "${SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(Date())} $message"
        synchronized(lock) {
            val next = (_lines.value + line).takeLast(MAX_LINES)
            _lines.value = next
            runCatching {
                logFile.parentFile?.mkdirs()
                // The file may hold up to twice the bound before it is rewritten with the kept lines.
                if (fileLineCount >= 2 * MAX_LINES) {
                    logFile.writeText(next.joinToString("") { it.replace('\n', ' ') + "\n" })
                    fileLineCount = next.size
                } else {
                    logFile.appendText(line.replace('\n', ' ') + "\n")
                    fileLineCount++
                }
            }
        }
    }

    fun recordContext(text: String) {
        _context.value = text
    }

    fun clear() {
        synchronized(lock) {
            _lines.value = emptyList()
            logFile.delete()
            fileLineCount = 0
        }
    }

    fun clearContext() {
        _context.value = ""
    }

    companion object {
        const val MAX_LINES = 2000
    }
}
