/*
 * Enumerates the gallery's selection filters, from all and favorites through sized art variants to
 * current.
 */
package com.android.app.ui.view.gallery.detail

enum class SelectionFilter {
    all,
    favorites,
    ambience,
    myEffects,
    art,
    art8x8,
    art16x16,
    art24x24,
    art32x32,
    current
}
