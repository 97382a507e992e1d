/*
 * Lists the button variants; the showcase column draws one per constant, in this order.
 */
package com.dorvonix.designSystem

enum class CustomButtonStyle {
    Primary,
    PopupPrimary,
    Secondary,
    PopupSecondary,
    Destructive,
    PopupDestructive,
    DestructiveSecondary,
    PopupDestructiveProgressLongClick,
    Tertiary,
    TertiaryBold,
    TertiaryWhite,
}
