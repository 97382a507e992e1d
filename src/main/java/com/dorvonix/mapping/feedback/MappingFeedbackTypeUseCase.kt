/*
 * Chooses the feedback type for a mapping session: non-pro users always get STANDARD, while pro
 * users get RECONSTRUCTION once enough steps exist and reconstruction is allowed, and SIMPLE
 * otherwise.
 */
package com.dorvonix.mapping.feedback

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.reconstruction.ReconstructionData

import javax.inject.Inject

class MappingFeedbackTypeUseCase @Inject constructor() {

    fun feedbackType(context: MappingContext): ReconstructionData.FeedbackType =
        feedbackType(context, fromReconstructionAvailable = true)

    fun feedbackType(context: MappingContext, fromReconstructionAvailable: Boolean): ReconstructionData.FeedbackType =
        if(!context.isProUser) {
            ReconstructionData.FeedbackType.STANDARD
        } else {
            // For example, with 3 steps and a strategy requiring 4, a pro user gets SIMPLE; at 4
            // steps they get RECONSTRUCTION, unless fromReconstructionAvailable is false.
            val reconstructAtEachStep =
                context.steps.size >= context.strategy.numberOfRequiresStepsForReconstructionFeedback
            if (fromReconstructionAvailable && reconstructAtEachStep) {
                ReconstructionData.FeedbackType.RECONSTRUCTION
            } else {
                ReconstructionData.FeedbackType.SIMPLE
            }
        }
}
