/*
 * Records which palette index is selected for a given LED profile.
 */
package com.android.app.entity.wizard.effect

import com.android.app.entity.Led
import java.io.Serializable

data class EffectSelectedPaletteEntity(
    var ledProfile: Led.Profile,
    var index: Int
): Serializable
