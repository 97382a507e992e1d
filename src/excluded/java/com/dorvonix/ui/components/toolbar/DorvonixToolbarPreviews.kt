/*
 * Holds ready-made composable lambdas for the toolbar: no-op slot contents, a back-arrow icon, and
 * sample toolbars with one-line and two-line titles.
 */
package com.dorvonix.ui.components.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorvonix.R

/**
 * No-op placeholder for a slot with nothing to draw.
 */
internal val DorvonixToolbarEmptyContent: @Composable () -> Unit = {}

/**
 * The RowScope receiver lets this no-op slot run inside a Row.
 */
internal val DorvonixToolbarEmptyLeading: @Composable RowScope.() -> Unit = {}

internal val DorvonixToolbarEmptyActions: @Composable RowScope.() -> Unit = {}

/**
 * A null contentDescription makes accessibility services skip this icon.
 */
internal val DorvonixToolbarBackIcon: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = R.drawable.ic_back_arrow),
    contentDescription = null
  )
}

internal val DorvonixToolbarPreview: @Composable () -> Unit = {
  DorvonixToolbar("Mapping tips", {})
}

// Two-line title with the third flag passed explicitly.
internal val DorvonixToolbarPreviewMultiline: @Composable () -> Unit = {
  DorvonixToolbar(
    "Place your target in the overlay.\nSelect your preferred lens if needed.",
    {},
    false
  )
}
