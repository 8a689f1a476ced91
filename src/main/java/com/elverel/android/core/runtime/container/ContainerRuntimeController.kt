/*
 * Starts and stops the container runtime, each returning a command result.
 */
package com.elverel.android.core.runtime.container

interface ContainerRuntimeController {
    suspend fun start(): CommandResult

    suspend fun stop(): CommandResult
}
