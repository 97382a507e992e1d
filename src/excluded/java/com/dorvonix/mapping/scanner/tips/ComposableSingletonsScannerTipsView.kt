/*
 * Holds three stored composables: an underlined tertiary-colored caption showing the
 * don't-show-anymore string, and two ScannerTipsView instances for the vertical-surface
 * spread-angles tip with empty dismiss and continue callbacks.
 */
package com.dorvonix.mapping.scanner.tips

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration

import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mapping.tips.ScannerMappingTip
import com.dorvonix.mappingflow.R

object `ComposableSingletons$ScannerTipsViewKt` {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row-like layout.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = @Composable {
                    Text(
                stringResource(R.string.mapping_warning_dont_show_anymore),
                color= DSColor.textTertiary,
                style= DSTypography.boldCaptionMapping,
                textDecoration= TextDecoration.Underline,
            )
        }

    /**
     * lambda_2 and lambda_3 render the same view, and their empty callbacks make dismiss and
     * continue clicks do nothing.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        ScannerTipsView(
            tipType = ScannerMappingTip.SpreadAngles.VerticalSurface,
            onDismissed = {},
            onContinueClicked = {},
        )
    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
        ScannerTipsView(
            tipType = ScannerMappingTip.SpreadAngles.VerticalSurface,
            onDismissed = {},
            onContinueClicked = {},
        )
    }
}
