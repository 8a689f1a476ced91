/*
 * Wires the container runtime's interfaces to concrete classes, taking the bridge controller from
 * the Android-side di.runtime.container package and the rest from core.runtime.container.
 */
package com.elverel.android.di.hilt.runtime

import com.elverel.android.core.runtime.container.CommandRunner
import com.elverel.android.core.runtime.container.ContainerRuntimeController
import com.elverel.android.core.runtime.container.ContainerRuntimeInstaller
import com.elverel.android.core.runtime.container.ContainerRuntimeInstallerPort
import com.elverel.android.core.runtime.container.DefaultCommandRunner
import com.elverel.android.core.runtime.container.DefaultContainerRuntimeController
import com.elverel.android.core.runtime.container.RuntimeBridgeController
import com.elverel.android.di.runtime.container.AndroidRuntimeBridgeController
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ContainerRuntimeModule {
    @Binds
    abstract fun bindCommandRunner(runner: DefaultCommandRunner): CommandRunner

    /**
     * The installer port is served by ContainerRuntimeInstaller, a class without the Default
     * prefix the other implementations here carry.
     */
    @Binds
    abstract fun bindContainerRuntimeInstaller(installer: ContainerRuntimeInstaller): ContainerRuntimeInstallerPort

    @Binds
    abstract fun bindContainerRuntimeController(controller: DefaultContainerRuntimeController): ContainerRuntimeController

    /**
     * Code asking for RuntimeBridgeController gets the Android implementation while depending only
     * on the core interface.
     */
    @Binds
    abstract fun bindRuntimeBridgeController(controller: AndroidRuntimeBridgeController): RuntimeBridgeController
}
