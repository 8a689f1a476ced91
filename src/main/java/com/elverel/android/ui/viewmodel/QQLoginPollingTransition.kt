/*
 * Declares four polling transitions: START, KEEP_RUNNING, STOP and NO_CHANGE.
 */
package com.elverel.android.ui.viewmodel

enum class QQLoginPollingTransition {
    START,
    KEEP_RUNNING,
    STOP,
    NO_CHANGE,
}
