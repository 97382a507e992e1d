/*
 * Defines the app's Compose text styles as shared TextStyle values built on two bundled font
 * families; components read them from DSTypography by name, and each style fixes family, weight,
 * size and line height together.
 */
package com.dorvonix.designSystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dorvonix.R

/**
 * Open Sans is registered with four weights; a style asking for a weight not listed here, such as
 * Medium, is matched by Compose to the nearest registered one.
 */
private val OpenSans = FontFamily(
    Font(R.font.opensans_regular, weight = FontWeight.Normal),
    Font(R.font.opensans_semibold, weight = FontWeight.SemiBold),
    Font(R.font.opensans_bold, weight = FontWeight.Bold),
    Font(R.font.opensans_light, weight = FontWeight.Light)
)

/**
 * Only the regular weight is registered, so both heading styles keep FontWeight.Normal; a heavier
 * weight would be rendered synthetically from this one file.
 */
private val PlayfairDisplay = FontFamily(
    Font(R.font.playfair_display_regular, weight = FontWeight.Normal)
)

/**
 * The text styles of the design system: headings in Playfair Display, body text and buttons in
 * Open Sans; the number grows with the size.
 */
object DSTypography {
    // Line height runs 8sp above the font size for both headings (24/32 and 32/40).
    val heading200 = TextStyle(fontFamily = PlayfairDisplay, fontWeight = FontWeight.Normal, fontSize = 24.sp, lineHeight = 32.sp)
    val heading300 = TextStyle(fontFamily = PlayfairDisplay, fontWeight = FontWeight.Normal, fontSize = 32.sp, lineHeight = 40.sp)
    // body100 to body400 step the size 12, 14, 16, 18sp with line heights 16, 20, 24, 26sp.
    val body100 = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)
    val body200 = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp)
    val body300 = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp)
    val body400 = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 18.sp, lineHeight = 26.sp)
    // Several styles hold the same values but are separate objects: text equals body200,
    // textFieldText equals body300, captionLegacy equals body100, newTitle equals largeText, and
    // listItemProminentSubtitle equals textButton; editing one does not change its twin.
    val text = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp)
    val largeText = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 18.sp, lineHeight = 24.sp)
    val popupTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 28.sp)
    val regularButton = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 20.sp)
    val listItemTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 22.sp)
    val title = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Bold, fontSize = 14.sp, lineHeight = 20.sp)
    val textFieldText = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp)
    val textButton = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 14.sp, lineHeight = 20.sp)
    val captionLegacy = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)
    val xLargeTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Bold, fontSize = 28.sp, lineHeight = 36.sp)
    val largeTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Bold, fontSize = 22.sp, lineHeight = 28.sp)
    val newTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 18.sp, lineHeight = 24.sp)
    val bodyTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 22.sp)
    val listItemProminentSubtitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 14.sp, lineHeight = 20.sp)
    val listItemSubtitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 13.sp, lineHeight = 18.sp)
    val verySmallTitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.SemiBold, fontSize = 11.sp, lineHeight = 14.sp)
    val verySmallSubtitle = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Normal, fontSize = 10.sp, lineHeight = 13.sp)
    val boldCaptionMapping = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Bold, fontSize = 12.sp, lineHeight = 16.sp)
    // The largest style by far; its 104sp line height leaves only 8sp of spacing at 96sp.
    val countdown = TextStyle(fontFamily = OpenSans, fontWeight = FontWeight.Bold, fontSize = 96.sp, lineHeight = 104.sp)
}
