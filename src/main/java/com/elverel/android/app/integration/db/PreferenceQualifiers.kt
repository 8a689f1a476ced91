/*
 * Qualifier annotations, each marking one SharedPreferences binding, so that several injection
 * points of the same SharedPreferences type can each receive their intended store.
 */
package com.elverel.android.app.integration.db

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * Qualifiers that tell the SharedPreferences stores of DatabaseModule apart.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BotBindingsPreferences

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ConfigProfilesPreferences

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PersonaProfilesPreferences

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ProviderProfilesPreferences
