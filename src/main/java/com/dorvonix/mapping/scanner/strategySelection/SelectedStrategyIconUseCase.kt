/*
 * Turns a MappingContext into display data for the chosen mapping strategy: a drawable id for the
 * selected icon, a shape title and a 2D or 3D group name. The icon depends on the strategy and the
 * object shape together. The title comes from MappingStrategySelectionUseCase, and the group name
 * is resolved through ResourceProvider. The three methods are independent and read only the
 * context passed in.
 */
package com.dorvonix.mapping.scanner.strategySelection

import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.strategyselection.MappingStrategySelectionUseCase
import com.dorvonix.mappingflow.R

import javax.inject.Inject

class SelectedStrategyIconUseCase @Inject constructor(
    private val strategyUsecase: MappingStrategySelectionUseCase,
    private val resourceProvider: ResourceProvider
) {

    fun image(context: MappingContext): Int {
        // Matches on a Pair, so a branch applies only when both strategy and shape are equal; for
        // example THREE_D_MULTI_VIEW with PIXEL_ART falls to else and gets the generic 2D icon.
        return when (context.strategy to context.objectShape) {
            // Only the single-view generic case checks isSquaresOnly, and it picks the
            // free-position square icon when that flag is true.
            MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.GENERIC -> if (context.entity.isSquaresOnly) {
                R.drawable.mapping_type_single_square_free_position
            } else {
                R.drawable.mapping_strategy_icon_2d_selected
            }
            // A cone gets the same 3D cone icon under both single-view and multi-view.
            MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.CONE -> R.drawable.mapping_strategy_icon_3d_shape_cone_selected
            MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.PIXEL_ART -> R.drawable.mapping_strategy_icon_2d_square_pixel_art_selected
            MappingStrategy.THREE_D_MULTI_VIEW to MappingObjectShape.GENERIC -> R.drawable.mapping_strategy_icon_3d_selected
            MappingStrategy.THREE_D_MULTI_VIEW to MappingObjectShape.CONE -> R.drawable.mapping_strategy_icon_3d_shape_cone_selected
            MappingStrategy.TWO_D_STITCHING to MappingObjectShape.GENERIC -> R.drawable.mapping_strategy_icon_2d_stitching_selected
            MappingStrategy.FLOOR to MappingObjectShape.GENERIC -> R.drawable.mapping_strategy_icon_2d_floor_selected
            else -> R.drawable.mapping_strategy_icon_2d_selected
        }
    }

    fun shapeName(context: MappingContext): String {
        return strategyUsecase.title(
            strategy = context.strategy,
            shape = context.objectShape,
            isSquaresOnly = context.entity.isSquaresOnly
        )
    }

    fun strategyName(context: MappingContext): String {
        // Every strategy other than TWO_D_SINGLE_VIEW, including TWO_D_STITCHING and FLOOR, gets
        // the 3D group title.
        return when (context.strategy) {
            MappingStrategy.TWO_D_SINGLE_VIEW -> R.string.mapping_strategy_group_2d_title
            else -> R.string.mapping_strategy_group_3d_title
        }.let { resourceProvider.getString(it) }
    }
}
