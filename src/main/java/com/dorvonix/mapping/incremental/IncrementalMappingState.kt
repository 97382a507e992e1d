package com.dorvonix.mapping.incremental

import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStep
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.reconstruction.ReconstructionFeedback
import java.util.Date

/**
 * Represents the state of the current incremental mapping, if any.
 */
sealed class IncrementalMappingState {
  /**
   * Valid steps from the last result
   */
  data class ValidSteps(val mInfo: Info): IncrementalMappingState()

  /**
   * There used to be steps but they were invalidated.
   */
  data object InvalidSteps: IncrementalMappingState()

  /**
   * There has never been incremental mapping on this object.
   */
  data object NoSteps: IncrementalMappingState()

  /**
   * Returns info on the current state
   */
  val info: Info? get() {
    /**
     * Only ValidSteps carries Info, so every derived getter below yields null, or an empty list
     * for steps, in the other two states. The when is exhaustive over the sealed class, so a new
     * subclass must be handled here.
     */
    return when (val state = this) {
      is ValidSteps -> state.mInfo
      is InvalidSteps -> null
      is NoSteps -> null
    }
  }

  /**
   * Returns the original date, if valid
   */
  val date: Date? get() = info?.date

  /**
   * Returns the original feedback, if valid
   */
  val feedback: ReconstructionFeedback? get() = info?.feedback

  /**
   * Returns the original feedback type, if valid
   */
  val feedbackType: ReconstructionData.FeedbackType? get() = info?.feedbackType

  /**
   * true only if steps were generated but were invalidated
   */
  val stepsWereInvalidated get() = this is InvalidSteps

  /**
   * Returns the original strategy, if valid
   */
  val strategy get() = info?.strategy

  /**
   * Returns the list of steps, or an empty list
   */
  val steps get() = info?.steps ?: emptyList()

  /**
   * Returns the number of steps
   */
  val numberOfSteps get() = steps.size

  override fun toString() = when (val state = this) {
    is ValidSteps -> "Found ${state.mInfo}"
    is InvalidSteps -> "Invalid steps"
    is NoSteps -> "No previous steps"
    else -> "Unknown state"
  }

  /**
   * Information about the previous incremental mapping
   */
  data class Info(val date: Date?, val strategy: MappingStrategy, val shape: MappingObjectShape, val steps: List<MappingStep>, val feedback: ReconstructionFeedback?, val feedbackType: ReconstructionData.FeedbackType?) {
    override fun toString(): String {
      // The text marks only whether feedback is null; date and feedbackType are never shown. For
      // example, 3 steps without feedback read "Found 3 steps, strategy/shape, without  feedback".
      val withFeedback = if (feedback == null) "without " else ""
      return "Found ${steps.size} steps, ${strategy}/${shape}, ${withFeedback} feedback"
    }
  }
}
