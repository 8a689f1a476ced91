/*
 * Thrown when a deletion would leave no profile of a kind; the message uses the lowercased kind
 * name, e.g. bot.
 */
package com.elverel.android.core.common.profile

class LastProfileDeletionBlockedException(
    val kind: ProfileCatalogKind,
) : IllegalStateException("At least one ${kind.name.lowercase()} profile must remain.")
