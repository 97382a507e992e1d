/*
 * Builds the Open Sans family from bundled font resources and sets it on the twelve headline,
 * title, body and label styles of a default Material 3 Typography, which ThemeKt hands to
 * MaterialTheme. Sizes and other metrics stay at the defaults, and the display styles keep their
 * default font family.
 */
@file:JvmName("FontFamilyKt")

package com.dorvonix.theme.font

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.dorvonix.R

/**
 * Compose matches each requested weight and style against these five files, and a weight without a
 * file of its own, such as Medium, uses the closest one listed.
 */
val openSandSansFamily = FontFamily(
    Font(R.font.opensans_regular, FontWeight.Normal),
    Font(R.font.opensans_light, FontWeight.Light),
    Font(R.font.opensans_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.opensans_bold, FontWeight.Bold),
    Font(R.font.opensans_bolditalic, FontWeight.Bold, FontStyle.Italic),
)

/**
 * The Material typography of the app theme: the Material 3 defaults set in Open Sans.
 */
val typography = Typography().run {
    // Inside run, the bare style names refer to the default Typography, so each copy changes only
    // fontFamily.
    copy(
        headlineLarge = headlineLarge.copy(fontFamily = openSandSansFamily),
        headlineMedium = headlineMedium.copy(fontFamily = openSandSansFamily),
        headlineSmall = headlineSmall.copy(fontFamily = openSandSansFamily),
        titleLarge = titleLarge.copy(fontFamily = openSandSansFamily),
        titleMedium = titleMedium.copy(fontFamily = openSandSansFamily),
        titleSmall = titleSmall.copy(fontFamily = openSandSansFamily),
        bodyLarge = bodyLarge.copy(fontFamily = openSandSansFamily),
        bodyMedium = bodyMedium.copy(fontFamily = openSandSansFamily),
        bodySmall = bodySmall.copy(fontFamily = openSandSansFamily),
        labelLarge = labelLarge.copy(fontFamily = openSandSansFamily),
        labelMedium = labelMedium.copy(fontFamily = openSandSansFamily),
        labelSmall = labelSmall.copy(fontFamily = openSandSansFamily),
    )
}
