/*
 * Gathers the app's Compose Color constants: a few private base colors, then public semantic names
 * that mostly point at a base color or another name instead of repeating a hex value. Object
 * properties initialize top to bottom, so each alias must stay below the value it reads. Two
 * entries are taken from the theme package, so changes there show up here too.
 */
package com.dorvonix.designSystem

import androidx.compose.ui.graphics.Color

/**
 * Silences the inspection that suggests narrower visibility for these members.
 */
@Suppress("MemberVisibilityCanBePrivate")
object DSColor {
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)

    /**
     * Base colors stay private, so callers reach them only through the semantic names below.
     */
    private val purple = Color(0xFF19112F)
    private val purpleLight = Color(0xFF2F2844)
    private val purpleDark = Color(0xFF110B22)
    private val grey1 = Color(0xFF43445B)
    private val grey2 = Color(0xFF9C99A1)
    private val orange = Color(0xFFF85E44)

    val active = Color(0xFF6FE935)
    val warning = Color(0xFFE98135)
    val error = Color(0xFFE93535)
    val whiteAlpha16 = Color(0x29FFFFFF)
    val whiteAlpha32 = Color(0x52FFFFFF)

    val orangeAlpha50 = Color(0x80F85E44)
    val colorSecondaryGrey = com.dorvonix.theme.colorSecondaryGrey
    /**
     * mainAccent, colorPrimary and colorSecondary all resolve to white, so changing mainAccent
     * changes the other two as well.
     */
    val mainAccent = white
    val colorPrimary = mainAccent
    val colorSecondary = colorPrimary

    val colorPrimaryDark = purple

    val secondaryDefault = Color(0xFFC4C4C4)

    val background100 = purpleLight
    val background200 = colorPrimaryDark
    val background300 = purpleDark
    val backgroundAccented = Color(0x4CE1C498)
    val backgroundCards = Color(0x14FFFFFF)
    val backgroundControls = Color(0x33FFFFFF)
    val backgroundDestructiveButton = Color(0xFFE93535)
    val backgroundDestructiveProgressButton = Color(0xFFA50010)
    val backgroundPopup = com.dorvonix.theme.colorPrimaryPurpleLight
    val backgroundPrimary = background300
    val backgroundSecondaryButton = Color(0x0C000000)
    val backgroundTextField = Color(0xFF262626)
    val backgroundSheetHinge = Color(0x80FFFFFF)
    val backgroundSwitch = orange
    val backgroundSwitchUnchecked = whiteAlpha16
    val backgroundIcons = backgroundSwitchUnchecked
    /**
     * primaryButton and tertiaryButton both reach orange through backgroundSwitch.
     */
    val primaryButton = backgroundSwitch
    val tertiaryButton = primaryButton
    val tertiaryButtonWhite = colorSecondary
    val borderSecondaryButton = tertiaryButtonWhite
    val borderDestructiveButton = backgroundDestructiveButton
    val destructiveAltColor = Color(0xFFFA9E9E)

    val listItemSeparator = backgroundIcons
    val sliderMax = Color(0xFF2D2D23)

    val textPrimary = Color(0xFFFFFFFF)
    val textSecondary = Color(0xDDFFFFFF)
    val textTertiary = Color(0xAAFFFFFF)
    val textError = Color(0xAAFF0000)
    val textSubtitle = Color(0xAAC0C0C0)

    val buttonDisabled = Color(0xFF6A6C6E)
    val verticalSeparator = Color(0x28FFFFFF)

    // Camera colors
    val cameraOptionSelected = Color(0xFFFFFFFF)
    val cameraOptionNotSelected = Color(0xFF757575)
    /**
     * Ends a chain back to white: borderSecondaryButton, tertiaryButtonWhite, colorSecondary,
     * colorPrimary, then mainAccent.
     */
    val layoutPreviewColoredPoint = borderSecondaryButton
}
