/*
 * Reasons a feedback generation attempt failed, reported through results and scanner state.
 */
package com.dorvonix.mapping.feedback

enum class FeedbackGenerationFailureReason {
    InvalidStep,
    InvalidMapping,
    InvalidAsyncReconstructionStatus,
    Unknown,
}
