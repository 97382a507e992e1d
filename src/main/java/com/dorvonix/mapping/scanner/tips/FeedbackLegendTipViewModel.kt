/*
 * Picks the legend's guide drawables and caption from the current mapping context. The flags are
 * getters, so every call rereads the context's strategy and shape instead of fixing them at
 * construction. Both image methods check cases in the same order: 3D multi-view with a cone, then
 * 2D stitching, then a generic fallback.
 */
package com.dorvonix.mapping.scanner.tips

import androidx.lifecycle.ViewModel
import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mappingflow.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FeedbackLegendTipViewModel @Inject constructor(
    private val context: MappingContext,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    private val is2dStitching: Boolean
        get() = context.strategy == MappingStrategy.TWO_D_STITCHING

    private val is3dMultiView: Boolean
        get() = context.strategy == MappingStrategy.THREE_D_MULTI_VIEW

    private val isCone: Boolean
        get() = context.objectShape == MappingObjectShape.CONE

    fun mappingGuideImageBad(): Int {
        // The cone shape matters only under 3D multi-view. A cone under 2D stitching takes the
        // vertical-surface branch, and a cone under any other strategy gets the generic image.
        return if (is3dMultiView && isCone) {
            R.drawable.mapping_guide_image_add_a_step_cone
        } else if (is2dStitching) {
            R.drawable.mapping_guide_image_add_a_step_vertical_surface
        } else {
            R.drawable.mapping_guide_image_add_a_step_generic
        }
    }


    fun mappingGuideImageGood(): Int {
        // This branch order must match the one in mappingGuideImageBad so the good and bad images
        // shown always belong to the same case.
        return if (is3dMultiView && isCone) {
            R.drawable.mapping_guide_image_finalize_cone
        } else if (is2dStitching) {
            R.drawable.mapping_guide_image_finalize_vertical_surface
        } else {
            R.drawable.mapping_guide_image_finalize_generic
        }
    }

    fun message(): String {
        // The view parses this string as HTML, so the resource may contain markup.
        return resourceProvider.getString(R.string.mapping_feedback_caption_tip)
    }
}
