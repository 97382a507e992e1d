/*
 * Loads a mappable object's stored cloud snapshot of earlier reconstruction steps, checks that it
 * still matches the object's LED count and profile, and turns it into a state object. Callers pass
 * that state to options() and to the label, icon and steps-text helpers, then hand the chosen
 * option to apply(), which copies the saved strategy, shape and steps into the shared
 * MappingContext. deleteSnapshot removes the cloud copy. The LocalDate helpers at the end compare
 * calendar dates so the steps text can show a day label or a formatted date.
 */
package com.dorvonix.mapping.incremental

import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.reconstruction.CloudReconstructionRepository
import com.dorvonix.mapping.reconstruction.MappingCloudApi
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.reconstruction.ReconstructionStepsSnapshot
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mappingflow.R

import java.time.LocalDate
import java.time.ZoneId

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.MonthDay
import java.time.Year
import java.time.YearMonth

class IncrementalMappingUseCase @Inject constructor(private val adapter: SnapshotDataAdapter,
                                                    private val reconstruction: CloudReconstructionRepository,
                                                    private val resourceProvider: ResourceProvider,
                                                    private val cloudApi: MappingCloudApi,
                                                    override val diagnostics: MappingDiagnosticsUseCase)
  : MappingLoggable {

  /**
   * A null state gives a null strategy, a step count of 0, false for invalidated steps, and an
   * empty option list.
   */
  fun options(state: IncrementalMappingState?): IncrementalMappingOptions {
    val options = optionItems(state)
    log("Incremental mapping state: ${state?.toString() ?: "unknown"}")
    return IncrementalMappingOptions(state?.strategy, options, state?.steps?.size ?: 0,
        state?.stepsWereInvalidated ?: false)
  }

  suspend fun deleteSnapshot(context: MappingContext) {
    withContext(Dispatchers.IO) {
      try {
        log("Deleting snapshot...")
        // Any failure is logged and swallowed, so callers cannot tell whether the delete
        // succeeded.
        cloudApi.deleteSnapshot(context.entity.uuid.toString())
        log("Snapshot deleted")
      } catch (e: Exception) {
        logError("Failed to delete snapshot: $e")
      }
    }
  }

  /**
   * A missing snapshot throws NoSnapshotFound. Any failure while validating or adapting is
   * rethrown as InvalidStepMeta, and the outer catch turns that into NoSteps as well. Every
   * failure therefore ends as NoSteps.
   */
  suspend fun state(context: MappingContext): IncrementalMappingState {
    return try {
      val result = reconstruction.snapshot(context.entity.uuid) ?: throw Error.NoSnapshotFound()
      try {
        val meta = validate(result, context.entity)
        val info = IncrementalMappingState.Info(
            // meta date is stored in seconds
            date = meta.date?.let { Date((it.toDouble() * 1e3).toLong()) },
            strategy = meta.strategy,
            shape = meta.objectShape,
            steps = adapter.adaptSteps(result.to2dScenes()),
            feedback = result.snapshot.feedback,
            feedbackType = meta.feedbackType
        )
        IncrementalMappingState.ValidSteps(info)
      } catch (ex: Exception) {
        logError("Could not use/parse previous mapping steps: ${ex.message}")
        throw Error.InvalidStepMeta()
      }
    } catch (ex: Exception) {
      logError("Could not fetch/find previous mapping steps: ${ex.message}")
      IncrementalMappingState.NoSteps
    }
  }

  /**
   * Reconstruct and AddSteps both load the saved strategy, shape and steps, but only Reconstruct
   * skips the initial tips and starts a reconstruction. The context changes inside
   * scheduleScannerAction run when the scanner runs that action, not during this call.
   */
  fun apply(option: IncrementalMappingOption, context: MappingContext) {
    when (option) {
      is IncrementalMappingOption.Reconstruct -> {
        context.skipInitialTips = true
        context.usingIncrementalSteps = true
        context.scheduleScannerAction {
          // The first reconstruction counts as done only when the saved feedback came from a
          // reconstruction.
          context.didCompleteFirstReconstruction =
              option.info.feedbackType == ReconstructionData.FeedbackType.RECONSTRUCTION
          context.strategy = option.info.strategy
          context.objectShape = option.info.shape
          context.load(option.info.steps)
          context.startReconstruction()
        }
      }
      is IncrementalMappingOption.AddSteps -> {
        context.usingIncrementalSteps = true
        context.scheduleScannerAction {
          context.didCompleteFirstReconstruction =
              option.info.feedbackType == ReconstructionData.FeedbackType.RECONSTRUCTION
          context.strategy = option.info.strategy
          context.objectShape = option.info.shape
          context.load(option.info.steps)
        }
      }
      is IncrementalMappingOption.Restart -> context.usingIncrementalSteps = false
    }
  }

  /**
   * The branches are checked in order, so a CONE shape picks the cone label whatever the strategy
   * is.
   */
  fun strategyLabel(state: IncrementalMappingState) = resourceProvider.getString(
      when {
        state.info?.shape == MappingObjectShape.CONE ->
          R.string.mapping_incremental_label_3d_cone
        state.strategy == MappingStrategy.FLOOR ->
          R.string.mapping_incremental_label_floor
        state.strategy == MappingStrategy.TWO_D_STITCHING ->
          R.string.mapping_incremental_label_planar_surface
        else -> R.string.mapping_incremental_label_3d_generic
      })

  fun icon(state: IncrementalMappingState): Int {
    // Uses the same order as strategyLabel: the CONE shape takes precedence over the strategy.
    return if (state.info?.shape == MappingObjectShape.CONE) R.drawable.mapping_incremental_icon_multi_view_cone
    else when (state.strategy) {
      MappingStrategy.FLOOR -> R.drawable.mapping_incremental_icon_multi_view_floor
      MappingStrategy.TWO_D_STITCHING -> R.drawable.mapping_incremental_icon_multi_view_planar
      else -> R.drawable.mapping_incremental_icon_multi_view_generic
    }
  }

  /**
   * Returns an empty string when the state or its info is null. For example, one step saved today
   * at 09:05 gives "1 <step> • <today>, 09:05".
   */
  fun stepsInfo(state: IncrementalMappingState?): String {
    val info = state?.info ?: return ""
    val stepsCount = info.steps.size
    val stepsLabel = stepsLabel(stepsCount)
    return if (info.date != null) "$stepsCount $stepsLabel • ${dayString(info.date)}, ${timeString(info.date)}"
    else "$stepsCount $stepsLabel"
  }

  /**
   * The checks run from most to least specific. A date on the last day of the previous month fails
   * the same-month test inside isDayBefore, so it is shown with the "EEE d MMMM" pattern rather
   * than as yesterday.
   */
  private fun dayString(from: Date): String {
    val today = LocalDate.now()
    val date = from.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    return when {
      date.isSameDay(today) -> resourceProvider.getString(R.string.mapping_incremental_today)
      date.isDayBefore(today) -> resourceProvider.getString(R.string.mapping_incremental_yesterday)
      date.isSameMonth(today) -> format(from, "EEEE d")
      date.isSameYear(today) -> format(from, "EEE d MMMM")
      else -> format(from, "EEE d MMM yyyy")
    }
  }

  /**
   * HH is the 24-hour clock, so 21:05 stays "21:05".
   */
  private fun timeString(from: Date) = format(from, "HH:mm")

  /**
   * Creates a new SimpleDateFormat for each call, using the default locale.
   */
  private fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

  private fun stepsLabel(numberOfSteps: Int) = resourceProvider.getString(
      if (numberOfSteps == 1) R.string.mapping_incremental_step else R.string.mapping_incremental_steps
  )

  /**
   * Only ValidSteps yields options, namely AddSteps and Restart. Every other state, including
   * null, yields an empty list.
   */
  private fun optionItems(state: IncrementalMappingState?): List<IncrementalMappingOption> {
    return when (state) {
      is IncrementalMappingState.ValidSteps -> listOf(
          IncrementalMappingOption.AddSteps(info = state.mInfo),
          IncrementalMappingOption.Restart())
      is IncrementalMappingState.NoSteps -> listOf()
      is IncrementalMappingState.InvalidSteps -> listOf()
      else -> listOf()
    }
  }

  private fun validate(result: ReconstructionStepsSnapshot, entity: MappableObject): ReconstructionData.Meta {
    val meta = result.meta ?: throw Error.InvalidStepMeta()
    // The LED count is checked before the profile, so when both differ LedCountChanged is thrown.
    if (entity.ledCount != meta.ledCount) throw Error.LedCountChanged()
    if (entity.ledProfile != meta.ledProfile) throw Error.LedProfileChanged()
    return meta
  }

  /**
   * These subclasses carry no message, so the logs in state() print only what ex.message returns.
   */
  sealed class Error : Exception() {
    class NoSnapshotFound : Error()
    class InvalidStepMeta : Error()
    class LedProfileChanged : Error()
    class LedCountChanged : Error()
  }
}

/**
 * True only when this is the day after other and both fall in the same month. For example, the 5th
 * versus the 4th is true, but the 1st versus the last day of the previous month is false.
 */
private fun LocalDate.isDayAfter(other: LocalDate): Boolean =
    this.isSameMonth(other) && (MonthDay.from(this) == MonthDay.from(other.plusDays(1)))

/**
 * Reverses the receiver and argument of isDayAfter, so the same-month limit applies here too.
 */
fun LocalDate.isDayBefore(other: LocalDate): Boolean {
    return other.isDayAfter(this)
}

fun LocalDate.isSameDay(other: LocalDate): Boolean {
    // Because this needs the same year, month and day, it amounts to full date equality.
    return this.isSameMonth(other) && (MonthDay.from(this) == MonthDay.from(other))
}

/**
 * Compares both the year and the month.
 */
fun LocalDate.isSameMonth(other: LocalDate): Boolean =
    this.isSameYear(other) && (YearMonth.from(this) == YearMonth.from(other))

fun LocalDate.isSameYear(other: LocalDate): Boolean = Year.from(this) == Year.from(other)
