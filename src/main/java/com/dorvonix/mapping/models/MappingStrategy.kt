/*
 * Lists the mapping strategies and their serialized names. Each property uses an exhaustive when,
 * so a new constant will not compile until every property handles it.
 */
package com.dorvonix.mapping.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MappingStrategy {
    @SerialName("2d_single_view")
    TWO_D_SINGLE_VIEW,
    @SerialName("3d_multi_view")
    THREE_D_MULTI_VIEW,
    @SerialName("2d_stitching")
    TWO_D_STITCHING,
    @SerialName("floor")
    FLOOR,

    @SerialName("legacy")
    LEGACY;

    val numberOfRequiredSteps: Int
        get() {
            return when (this) {
                TWO_D_SINGLE_VIEW, LEGACY -> 1
                THREE_D_MULTI_VIEW, TWO_D_STITCHING, FLOOR -> 3
            }
        }

    /**
     * Three-step strategies give 2 here, one fewer than numberOfRequiredSteps, while one-step
     * strategies give their single step.
     */
    val numberOfRequiresStepsForReconstructionFeedback: Int
        get() {
            return when (this) {
                TWO_D_SINGLE_VIEW, LEGACY -> 1
                THREE_D_MULTI_VIEW, TWO_D_STITCHING, FLOOR -> 2
            }
        }

    val supportsMultiview: Boolean
        get() {
            return when (this) {
                TWO_D_SINGLE_VIEW, LEGACY -> false
                THREE_D_MULTI_VIEW, TWO_D_STITCHING, FLOOR -> true
            }
        }

    val value: String
        get() {
            return when (this) {
                TWO_D_SINGLE_VIEW -> "2d"
                THREE_D_MULTI_VIEW, TWO_D_STITCHING, FLOOR -> "3d multi"
                // LEGACY reports "3d multi" even though it needs only one step and is not
                // multiview.
                LEGACY -> "3d multi"
            }
        }

    val is2d: Boolean
        get() {
            return when (this) {
                // Stitching and floor count as 2D even though they are multiview, which leaves
                // THREE_D_MULTI_VIEW as the only multiview strategy that is not 2D.
                TWO_D_SINGLE_VIEW, TWO_D_STITCHING, FLOOR -> true
                THREE_D_MULTI_VIEW, LEGACY -> false
            }
        }
}
