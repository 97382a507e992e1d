/*
 * Holds a stored composable that draws FeedbackLegendTipView at 90 dp with two cone guide images
 * and a description containing an HTML font-color tag.
 */
package com.dorvonix.mapping.scanner.tips

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dorvonix.mappingflow.R

object `ComposableSingletons$FeedbackLegendTipViewKt` {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    FeedbackLegendTipView(
      imageSize = 90.dp,
      imageRes1 = R.drawable.mapping_guide_image_finalize_cone,
      imageRes2 = R.drawable.mapping_guide_image_add_a_step_cone,
      descriptionFeedback = "Hello <font color='green'>world!</font>",
    )
  }
}
