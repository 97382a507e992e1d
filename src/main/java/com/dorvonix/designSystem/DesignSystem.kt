/*
 * Holds fixed dimension tokens in dp for the design system's components, grouped by component in
 * nested objects so callers write paths such as DesignSystem.Buttons.height.
 */
package com.dorvonix.designSystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object DesignSystem {
    object ActivityIndicator {
        val size = 80.dp
    }

    object Buttons {
        val reducedCornerRadius = 4.dp
        val cornerRadius = 6.dp
        val borderWidth = 1.dp
        val height = 56.dp
        /**
         * Buttons.height is 56dp; heightMd at 42dp equals TextFields.height and
         * Popups.buttonsHeight, but each is set on its own.
         */
        val heightMd = 42.dp
    }

    object Radiobox {
        val cornerRadius = 1.dp
        val borderWidth = 1.dp
        val size = 20.dp
    }

    object Checkbox {
        val cornerRadius = 1.dp
        val borderWidth = 1.dp
        val size = 18.dp
    }

    object Popups {
        val cornerRadius = 6.dp
        val elevation = 4.dp
        val buttonsHeight = 42.dp

        val maxWidth = 600.dp

        val listItemsHeight = 40.dp

        val iconHeight = 64.dp
        val iconWidth = 64.dp

        val largeCornerRadius = 12.dp

        /**
         * Puts the same 12dp radius on all four corners; both shapes are built from
         * largeCornerRadius when Popups is first loaded, so they follow any change to that value.
         */
        val largeCornerRadiusShape: RoundedCornerShape = RoundedCornerShape(
            topStart = largeCornerRadius,
            topEnd = largeCornerRadius,
            bottomStart = largeCornerRadius,
            bottomEnd = largeCornerRadius
        )

        /**
         * Rounds only the top corners with 12dp and leaves the bottom corners square.
         */
        val topLargeCornerRadiusShape: RoundedCornerShape = RoundedCornerShape(
            topStart = largeCornerRadius,
            topEnd = largeCornerRadius,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
    }

    object TextFields {
        val cornerRadius = 6.dp
        val height = 42.dp
    }

    object Cards {
        val minimalCornerRadius = 4.dp
        val smallCornerRadius = 8.dp
        val cornerRadius = 12.dp
        val largeCornerRadius = 17.dp
        val elevation = 2.dp

        object ItemWithImageTitleAndDescription {
            val height = 94.dp
        }

        object ItemWithImageAndTitle {
            val imageHeight = 128.dp
        }
    }

    object ListItems {
        val defaultHeight = 64.dp
        val sectionHeader = 36.dp
    }

    object Switch {
        val thumbSize = 24.dp
    }
}
