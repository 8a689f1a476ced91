/*
 * Three-valued choice of top bar layer: main, secondary or none.
 */
package com.elverel.android.ui.app

enum class GlobalTopBarLayer {
    MAIN,
    SECONDARY,
    NONE
}
