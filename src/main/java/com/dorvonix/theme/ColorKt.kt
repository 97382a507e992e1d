/*
 * Holds the module-internal color palette as Compose Colors written as 0xAARRGGBB, where the first
 * byte is opacity. Several entries alias other colors instead of repeating a value, such as
 * backgroundDialog and bottomSheetBackground, so they change along with their base color.
 */
@file:JvmName("ColorKt")

package com.dorvonix.theme

import androidx.compose.ui.graphics.Color

internal val colorPrimaryPurple = Color(0xFF19112F)

internal val colorPrimaryPurpleLight = Color(0xFF2F2844)

internal val colorPrimaryPurpleDark = Color(0xFF110B22)

internal val colorPrimaryGrey = Color(0xFF43445B)

/**
 * 0x29 is 41/255, about 16% opacity, and 0x52 in the next color is 82/255, about 32%.
 */
internal val colorSecondaryWhiteAlpha16 = Color(0x29FFFFFF)

internal val colorSecondaryWhiteAlpha32 = Color(0x52FFFFFF)

internal val colorWhite = Color(0xFFFFFFFF)

internal val colorPrimaryOrange = Color(0xFFF85E44)

/**
 * Same orange RGB at alpha 0x80, which is 128/255, about half opacity.
 */
internal val colorPrimaryOrangeAlpha50 = Color(0x80F85E44)

internal val colorSecondaryGrey = Color(0xFF373245)

internal val colorPrimary = colorWhite

/**
 * Aliases chain to colorWhite, so editing colorWhite also changes colorPrimary and colorSecondary.
 */
internal val colorSecondary = colorPrimary

internal val colorPrimaryDark = colorPrimaryPurple

internal val colorPrimaryVariant = Color(0xFFE1C498)

/**
 * 0x33 is 51/255 (20%) and 0x40 is 64/255 (25%), over the same tan RGB as colorPrimaryVariant.
 */
internal val colorPrimaryAlpha20 = Color(0x33E1C498)

internal val colorPrimaryAlpha25 = Color(0x40E1C498)

internal val colorBlack = Color(0xFF000000)

/**
 * Alpha bytes in this group: 0x1A is about 10%, 0x33 is 20%, 0xCC is 80% and 0x99 is 60%.
 */
internal val colorWhiteWithAlpha10 = Color(0x1AFFFFFF)

internal val colorWhiteWithAlpha20 = Color(0x33FFFFFF)

internal val colorWhiteWithAlpha80 = Color(0xCCFFFFFF)

internal val colorWhiteWithAlpha60 = Color(0x99FFFFFF)

/**
 * Alpha 0x00 draws nothing, so the white RGB has no visible effect on its own.
 */
internal val colorTransparent = Color(0x00FFFFFF)

internal val colorGray = Color(0xFFBDC3C7)

/**
 * Same RGB as colorGray; 0xAA is about 67% and 0x88 about 53% opacity.
 */
internal val buttonDisabled = Color(0xAABDC3C7)

internal val borderDisabled = Color(0x88BDC3C7)

/**
 * Black overlays of rising opacity: 0x1A is about 10%, 0x66 is 40% and 0xBF is 75%.
 */
internal val backgroundScreenDialog = Color(0x1A000000)

internal val backgroundDialog = colorPrimaryPurpleDark

internal val backgroundTrasparentPage = Color(0x66000000)

internal val backgroundBlack75 = Color(0xBF000000)

internal val bottomSheetBackground = colorPrimaryPurpleLight

internal val backgroundCardBox = Color(0xBF181818)

internal val backgroundCardBox26 = Color(0xFF262626)

internal val colorCircleLed = Color(0x80E1C498)
