/*
 * Gives each icon size a fixed dimension: value() holds the raw float and dp wraps it, so MD
 * yields 24 dp.
 */
package com.dorvonix.designSystem

import androidx.compose.ui.unit.Dp

enum class DSIconSize {
    SM,
    MDS,
    MD,
    MD_LG,
    LG,
    XL,
    IconContainer;

    private fun value() =
        when (this) {
            SM -> 14f
            MDS -> 18f
            MD -> 24f
            MD_LG -> 28f
            LG -> 36f
            XL -> 48f
            IconContainer -> 56f
        }

    val dp
        get() = Dp(value())
}
