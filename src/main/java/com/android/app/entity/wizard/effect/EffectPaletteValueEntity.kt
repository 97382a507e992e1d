/*
 * Holds two mutable, nullable indices; unlike the palette entity, it is not Serializable.
 */
package com.android.app.entity.wizard.effect

data class EffectPaletteValueEntity(
    var paletteIndex: Int?,
    var paletteColorIndex: Int?,
)
