/*
 * Kinds of popup option; PopupOption.buttonStyle gives each its own button style.
 */
package com.dorvonix.models.dialogs

enum class PopupOptionType {
    Normal,
    Confirmation,
    Destructive,
    DestructiveProgressLongClick,
}
