/*
 * Turns a mapping context into reconstruction payloads: a Session that pairs one StepResult per
 * captured step with session metadata, and a separate JSON meta string. Metadata gathers
 * discontinuity indices from the injected calculation use case, a calibration mode derived from
 * the strategy, and the target strip's LED count. Because the discontinuity lookup suspends,
 * everything that builds a Session suspends too, while the meta string is built synchronously.
 */
package com.dorvonix.mapping.reconstruction

import android.util.Size

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.discontinuities.DiscontinuitiesCalculationUseCase
import com.dorvonix.mapping.feedback.MappingFeedbackTypeUseCase
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.mapping.models.MappingStep
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.models.Scene2D

import java.util.Date

import javax.inject.Inject

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ReconstructionDataAdapter @Inject constructor(
  private val discontinuities: DiscontinuitiesCalculationUseCase,
  private val feedbackTypeUseCase: MappingFeedbackTypeUseCase
) {

  /**
   * The discontinuity use case works on the entity's discontinuedObject(), not on the entity
   * itself; this call is why the metadata and session builders must suspend.
   */
  private suspend fun adaptDiscontinuities(entity: MappableObject): List<Int> =
    discontinuities
      .discontinuities(entity.discontinuedObject())

  private fun adaptLayoutItems(scene: Scene2D): List<ReconstructionData.LayoutItem> =
    scene.layout.map { node ->
      ReconstructionData.LayoutItem(node.idx, node.x, node.y, node.z)
    }

  /**
   * Five strategies collapse into three modes: stitching and floor share rectification, and
   * multi-view and legacy share 3D reconstruction. As an expression, the when must cover every
   * strategy.
   */
  private fun adaptMode(strategy: MappingStrategy): ReconstructionData.CalibrationMode =
    when (strategy) {
      MappingStrategy.TWO_D_SINGLE_VIEW -> ReconstructionData.CalibrationMode.TWO_D
      MappingStrategy.TWO_D_STITCHING -> ReconstructionData.CalibrationMode.TWO_D_RECTIFICATION
      MappingStrategy.FLOOR -> ReconstructionData.CalibrationMode.TWO_D_RECTIFICATION
      MappingStrategy.THREE_D_MULTI_VIEW -> ReconstructionData.CalibrationMode.THREE_D_RECONSTRUCTION
      MappingStrategy.LEGACY -> ReconstructionData.CalibrationMode.THREE_D_RECONSTRUCTION
    }

  private suspend fun adaptSessionMetadata(context: MappingContext) =
    ReconstructionData.SessionMetadata(
      discontinuities = adaptDiscontinuities(context.entity),
      calibrationMode = adaptMode(context.strategy),
      targetStrip = adaptTargetStrip(context.entity)
    )

  /**
   * The first three arguments are positional, so their order must match the StepResult
   * constructor.
   */
  private fun adaptStepResult(stepResult: MappingStep) =
    ReconstructionData.StepResult(
      stepResult.metadata.orientation,
      stepResult.cameraSettings.focalLength,
      stepResult.metadata.attitude,
      captureFrameSize = adaptFrameSize(stepResult.cameraSettings.frameSize),
      layout = adaptLayoutItems(stepResult.scene),
      accelerometer = stepResult.metadata.accelerometer
    )

  private fun adaptStepResults(stepResults: List<MappingStep>) =
    stepResults.map { stepResult -> adaptStepResult(stepResult) }

  private fun adaptTargetStrip(channel: MappableObject) =
    ReconstructionData.SessionMetadataTargetStrip(channel.ledCount)

  /**
   * A 1920x1080 frame becomes "{1920,1080}".
   */
  fun adaptFrameSize(size: Size): String = "{${size.width},${size.height}}"

  fun adaptMeta(context: MappingContext): String {
    val ledCount = context.entity.ledCount
    val ledProfile = context.entity.ledProfile
    val mappingStrategy = context.strategy

    val objectShape = context.objectShape
    val feedbackType = feedbackTypeUseCase.feedbackType(context)

    // whole seconds since the epoch
    val date = (Date().time / 1000).toDouble()

    val meta = ReconstructionData.Meta(
      date,
      ledCount,
      ledProfile,
      mappingStrategy,
      objectShape,
      feedbackType
    )

    // If serialization throws, the caller gets "{}" instead of an exception.
    return try {
      Json.encodeToString(meta)
    } catch (error: Exception) {
      "{}"
    }
  }


  suspend fun adaptSession(context: MappingContext): ReconstructionData.Session =
    adaptSession(context.steps, context)

  /**
   * Steps are passed separately, so a caller can send a subset while the metadata still comes from
   * the whole context.
   */
  suspend fun adaptSession(steps: List<MappingStep>, context: MappingContext): ReconstructionData.Session =
    ReconstructionData.Session(
      results = adaptStepResults(steps),
      sessionMetadata = adaptSessionMetadata(context)
    )
}
