/*
 * One tip page: its text and a drawable resource id for its image.
 */
package com.dorvonix.models.bottomsheet

import androidx.annotation.DrawableRes

data class TipsBottomSheetDataContent(
    val text: String,
    @DrawableRes val imageResource: Int,
)
