@file:Suppress("ktlint")

package com.android.app.ui.view.main

import androidx.compose.runtime.Composable
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.interoperability.OverlayDisplayer

/**
 * Reads lambda_1 only when invoked, so declaring it below works.
 */
internal val lambda_2: @Composable () -> Unit = {
    DorvonixAppTheme(content = lambda_1)
}
internal val lambda_1: @Composable () -> Unit = {
    OverlayDisplayer()
}
