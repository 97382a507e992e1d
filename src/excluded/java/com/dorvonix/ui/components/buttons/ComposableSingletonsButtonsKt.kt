/*
 * Holds one composable lambda that lays out four button samples in a start-aligned column spaced
 * by DSSpacing.SM. It shows two primary and two secondary buttons, and each kind appears once with
 * default arguments and once with testIsEnabled set to false. All four use the back-arrow drawable
 * and an empty click handler.
 */
package com.dorvonix.ui.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dorvonix.R
import com.dorvonix.designSystem.DSSpacing

object ComposableSingletonsButtonsKt {
    @JvmField
    val lambda1: @Composable (() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
            horizontalAlignment = Alignment.Start,
        ) {
            DorvonixButtonPrimary(
                textButton = "Button Primary ON",
                iconButton = R.drawable.ic_back_arrow,
            ) {}
            DorvonixButtonPrimary(
                textButton = "Button Primary OFF",
                iconButton = R.drawable.ic_back_arrow,
                testIsEnabled = false,
            ) {}
            DorvonixButtonSecondary(
                textButton = "Button Secondary",
                iconButton = R.drawable.ic_back_arrow,
            ) {}
            DorvonixButtonSecondary(
                textButton = "Button Secondary OK",
                iconButton = R.drawable.ic_back_arrow,
                testIsEnabled = false,
            ) {}
        }
    }
}
