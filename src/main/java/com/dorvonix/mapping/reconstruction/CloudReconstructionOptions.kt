/*
 * Groups the flags sent when starting a cloud reconstruction job.
 */
package com.dorvonix.mapping.reconstruction

import java.util.UUID

data class CloudReconstructionOptions(
    val objectUuid: UUID?,
    val feedback: Boolean,
    val feedbackFromReconstruct: Boolean,
    val feedbackValidGapSize: Int,
    val twoDStitching: Boolean,
    val floor: Boolean
)
