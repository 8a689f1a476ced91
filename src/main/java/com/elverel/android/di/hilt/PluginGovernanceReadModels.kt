/*
 * Dependency-injection qualifier that marks the injected plugin governance read models binding.
 */
package com.elverel.android.di.hilt

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PluginGovernanceReadModels
