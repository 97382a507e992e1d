/*
 * UI model pairing a MappingType with a drawable resource id and text; enabled defaults to true
 * when omitted.
 */
package com.dorvonix.mapping.strategyselection

import androidx.annotation.DrawableRes
import com.dorvonix.mapping.MappingType

internal data class UiMappingType(
    val mappingType: MappingType,
    @DrawableRes val imageResource: Int,
    val text: String,
    val enabled: Boolean = true,
)
