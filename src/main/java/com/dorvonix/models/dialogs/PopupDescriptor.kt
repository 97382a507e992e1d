/*
 * Describes a popup with optional title, icon and messages, centered message text by default, and
 * a required list of options.
 */
package com.dorvonix.models.dialogs

import androidx.compose.ui.text.style.TextAlign

data class PopupDescriptor(
    val title: String? = null,
    val icon: Int? = null,
    val message: String? = null,
    val destructiveMessage: String? = null,
    val messageTextAlign: TextAlign = TextAlign.Center,
    val options: List<PopupOption>
)
