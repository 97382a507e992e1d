package com.dorvonix.designSystem

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dorvonix.R

/**
 * Compose picks the nearest listed weight, so a Medium request resolves to one of these four
 * files.
 */
private val OpenSans = FontFamily(
    Font(R.font.opensans_regular, weight = FontWeight.Normal),
    Font(R.font.opensans_semibold, weight = FontWeight.SemiBold),
    Font(R.font.opensans_bold, weight = FontWeight.Bold),
    Font(R.font.opensans_light, weight = FontWeight.Light)
)

/**
 * Only Normal is bundled; bolder requests are synthesized from this file.
 */
private val PlayfairDisplay = FontFamily(
    Font(R.font.playfair_display_regular, weight = FontWeight.Normal)
)
