package com.dorvonix.mapping.feedback

import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.reconstruction.ReconstructionFeedback

/**
 * A tuplet class that facilitates the association of a reconstruction feedback object with the type of feedback that it contains.
 *
 * @property feedback real feedback object
 * @property type the feedback type
 */
data class ReconstructionFeedbackWithType(val feedback: ReconstructionFeedback, val type: ReconstructionData.FeedbackType)
