/*
 * Binds two runtime context interfaces in the singleton component: a RuntimeContextResolverPort
 * request gets DefaultRuntimeContextResolverPort and a RuntimeContextDataPort request gets
 * RepositoryRuntimeContextDataPort. @Binds only aliases, so how each implementation is built and
 * scoped comes from its own injection.
 */
package com.elverel.android.di.hilt.runtime

import com.elverel.android.core.runtime.context.DefaultRuntimeContextResolverPort
import com.elverel.android.core.runtime.context.RepositoryRuntimeContextDataPort
import com.elverel.android.core.runtime.context.RuntimeContextDataPort
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeContextServicesModule {
    @Binds
    abstract fun bindRuntimeContextResolverPort(port: DefaultRuntimeContextResolverPort): RuntimeContextResolverPort

    @Binds
    abstract fun bindRuntimeContextDataPort(port: RepositoryRuntimeContextDataPort): RuntimeContextDataPort
}
