@file:JvmName("ColorKt")

package com.dorvonix.theme

import androidx.compose.ui.graphics.Color

/**
 * Colors are ARGB longs: the top byte is alpha, so 0xFF is fully opaque and 0x00 fully
 * transparent.
 */
internal val ColorPrimaryPurple = Color(0xFF19112F)

internal val ColorPrimaryPurpleLight = Color(0xFF2F2844)

internal val ColorPrimaryPurpleDark = Color(0xFF110B22)

internal val ColorPrimaryGrey = Color(0xFF43445B)

/**
 * 0x29 is 41/255, about 16% opacity; 0x52 is 82/255, about 32%.
 */
internal val ColorSecondaryWhiteAlpha16 = Color(0x29FFFFFF)

internal val ColorSecondaryWhiteAlpha32 = Color(0x52FFFFFF)

internal val ColorWhite = Color(0xFFFFFFFF)

internal val ColorPrimaryOrange = Color(0xFFF85E44)

internal val ColorPrimaryOrangeAlpha50 = Color(0x80F85E44)

internal val ColorSecondaryGrey = Color(0xFF373245)

internal val ColorPrimary = ColorWhite

/**
 * Aliases chain to ColorWhite, so editing ColorWhite also changes ColorPrimary and ColorSecondary.
 */
internal val ColorSecondary = ColorPrimary

internal val ColorPrimaryDark = ColorPrimaryPurple

internal val ColorPrimaryVariant = Color(0xFFE1C498)

/**
 * 0x33 is 51/255 (20%) and 0x40 is 64/255 (25%), over the same tan RGB as ColorPrimaryVariant.
 */
internal val ColorPrimaryAlpha20 = Color(0x33E1C498)

internal val ColorPrimaryAlpha25 = Color(0x40E1C498)

internal val ColorBlack = Color(0xFF000000)

internal val ColorWhiteWithAlpha10 = Color(0x1AFFFFFF)

internal val ColorWhiteWithAlpha20 = Color(0x33FFFFFF)

internal val ColorWhiteWithAlpha80 = Color(0xCCFFFFFF)

internal val ColorWhiteWithAlpha60 = Color(0x99FFFFFF)

internal val ColorTransparent = Color(0x00FFFFFF)

internal val ColorGray = Color(0xFFBDC3C7)

/**
 * Same RGB as ColorGray; 0xAA is about 67% and 0x88 about 53% opacity.
 */
internal val ButtonDisabled = Color(0xAABDC3C7)

internal val BorderDisabled = Color(0x88BDC3C7)

internal val BackgroundScreenDialog = Color(0x1A000000)

internal val BackgroundDialog = ColorPrimaryPurpleDark

internal val BackgroundTrasparentPage = Color(0x66000000)

internal val BackgroundBlack75 = Color(0xBF000000)

internal val BottomSheetBackground = ColorPrimaryPurpleLight

internal val BackgroundCardBox = Color(0xBF181818)

internal val BackgroundCardBox26 = Color(0xFF262626)

internal val ColorCircleLed = Color(0x80E1C498)
