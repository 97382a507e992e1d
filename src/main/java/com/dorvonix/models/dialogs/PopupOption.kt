/*
 * Holds one choice in a popup dialog: its label, its kind and a callback for when it is picked.
 * The companion factories set the kind, and buttonStyle turns that kind into a design-system
 * button style.
 */
package com.dorvonix.models.dialogs

import com.dorvonix.designSystem.CustomButtonStyle
import java.util.UUID

data class PopupOption(
    val id: UUID = UUID.randomUUID(),
    val text: String,
    val type: PopupOptionType,
    val onSelection: () -> Unit
) {
    companion object {
        fun normal(text: String, onSelection: () -> Unit) = PopupOption(
            text = text,
            type = PopupOptionType.Normal,
            onSelection = onSelection
        )

        /**
         * Uses the label "OK" and the confirmation kind.
         */
        fun ok(onSelection: () -> Unit) = confirmation(text = "ok".uppercase(), onSelection = onSelection)

        fun confirmation(text: String, onSelection: () -> Unit) = PopupOption(
            text = text,
            type = PopupOptionType.Confirmation,
            onSelection = onSelection
        )

        fun destructive(text: String, onSelection: () -> Unit) = PopupOption(
            text = text,
            type = PopupOptionType.Destructive,
            onSelection = onSelection
        )

        fun destructiveProgressLongClick(text: String, onSelection: () -> Unit) = PopupOption(
            text = text,
            type = PopupOptionType.DestructiveProgressLongClick,
            onSelection = onSelection
        )
    }

    /**
     * This when is exhaustive, so a new PopupOptionType will not compile until it is mapped here.
     */
    fun buttonStyle() = when (type) {
        PopupOptionType.Normal -> CustomButtonStyle.PopupSecondary
        PopupOptionType.Destructive -> CustomButtonStyle.PopupDestructive
        PopupOptionType.Confirmation -> CustomButtonStyle.PopupPrimary
        PopupOptionType.DestructiveProgressLongClick -> CustomButtonStyle.PopupDestructiveProgressLongClick
    }
}
