/*
 * Two serializable severity levels for diagnostics, Error and Warning, usable with
 * java.io.Serializable.
 */
package com.elverel.android.model.plugin

import java.io.Serializable

enum class DiagnosticSeverity : Serializable {
    Error,
    Warning
}
