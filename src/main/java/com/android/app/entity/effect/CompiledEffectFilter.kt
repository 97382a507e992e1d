/*
 * Lists the categories by which compiled effects can be filtered, including several art grid
 * sizes.
 */
package com.android.app.entity.effect

enum class CompiledEffectFilter {
    UNDEFINED,
    ALL,
    FAVORITES,
    AMBIENCE,
    MY_EFFECTS,
    ART,
    ART8x8,
    ART16x16,
    ART24x24,
    ART32x32
}
