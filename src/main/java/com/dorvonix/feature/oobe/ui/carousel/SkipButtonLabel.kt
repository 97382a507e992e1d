/*
 * Content lambda for a button slot in a RowScope, showing the localized skip text in the design
 * system's body400 style.
 */
package com.dorvonix.feature.oobe.ui.carousel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.oobe.R

internal val skipButtonLabel: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.oobe_skip_button),
        style = DSTypography.body400
    )
}
