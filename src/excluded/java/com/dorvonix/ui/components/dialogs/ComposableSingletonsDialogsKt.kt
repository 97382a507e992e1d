/*
 * Supplies four ready-made composable lambdas. Each one renders MainDialogScreen with a
 * MainDialogData set up for one BaseDialogType: a two-button dialog with an image, the legacy
 * two-button layout, a bare progress dialog, and a progress dialog with a status line. Button
 * labels come from string resources, while titles and messages are fixed text.
 */
package com.dorvonix.ui.components.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dorvonix.R
import com.dorvonix.models.dialogs.MainDialogData

object `ComposableSingletons$DialogsKt` {
    /**
     * stringResource can only be called during composition, so the labels are resolved inside the
     * lambda each time it runs rather than when the object is created.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        MainDialogScreen(
            MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON,
                title = "Title",
                description = "Message",
                imageId = R.drawable.tripod,
                positiveLabel = stringResource(R.string.update),
                negativeLabel = stringResource(R.string.not_now)
            )
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        MainDialogScreen(
            MainDialogData(
                type = BaseDialogType.DOUBLE_BUTTON_LEGACY,
                title = "Title",
                description = "Message",
                positiveLabel = stringResource(R.string.update),
                negativeLabel = stringResource(R.string.not_now)
            )
        )
    }

    /**
     * Only the type is passed, so every other MainDialogData field takes its declared default.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        MainDialogScreen(
            MainDialogData(
                type = BaseDialogType.PROGRESS
            )
        )
    }

    internal val `lambda-4`: @Composable () -> Unit = {
        MainDialogScreen(
            MainDialogData(
                type = BaseDialogType.PROGRESS_TEXT,
                progressText = "check firmware"
            )
        )
    }
}
