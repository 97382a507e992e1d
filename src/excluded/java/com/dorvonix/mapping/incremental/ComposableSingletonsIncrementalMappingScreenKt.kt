/*
 * Holds one composable lambda, created once through composableLambdaInstance, that renders
 * IncrementalMappingView for a fixed multi-view cone session offering add-steps and restart
 * options, with click handlers that do nothing.
 */
package com.dorvonix.mapping.incremental

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mappingflow.R
import java.util.Date

internal object ComposableSingletonsIncrementalMappingScreenKt {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(708348043, false, @Composable {
    val strategy = MappingStrategy.THREE_D_MULTI_VIEW
    // The AddSteps option below carries this Info, with the current Date and an empty list.
    val satusState = IncrementalMappingState.Info(Date(), strategy, MappingObjectShape.CONE, emptyList(), null, ReconstructionData.FeedbackType.RECONSTRUCTION)
    val options = listOf<IncrementalMappingOption>(IncrementalMappingOption.AddSteps(satusState), IncrementalMappingOption.Restart())

    // Title and description are literal strings, not derived from the Info above.
    IncrementalMappingView(
      iconId = R.drawable.mapping_incremental_icon_multi_view_cone,
      title = "MULTI-VIEW - Generic 3d Object",
      description = "3 Steps - Yesterday, 11:49",
      options = options,
      onOptionClick = { _ -> },
      onContinueClick = {},
    )
  }) as @Composable () -> Unit
}
