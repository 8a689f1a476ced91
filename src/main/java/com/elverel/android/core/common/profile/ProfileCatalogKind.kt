/*
 * Names the two profile catalogs that deletion rules and their errors refer to.
 */
package com.elverel.android.core.common.profile

enum class ProfileCatalogKind {
    BOT,
    PERSONA,
}
