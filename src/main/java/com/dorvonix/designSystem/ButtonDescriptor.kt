/*
 * Pairs a button label and style with the callback it runs.
 */
package com.dorvonix.designSystem

data class ButtonDescriptor(
    val title: String,
    val style: CustomButtonStyle,
    val action: () -> Unit
)
