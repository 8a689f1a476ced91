/*
 * Pairs a route string with the secondary top bar spec declared for it.
 */
package com.elverel.android.ui.app

internal data class RegisteredSecondaryTopBar(
    val route: String,
    val spec: SecondaryTopBarSpec,
)
