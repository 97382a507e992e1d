package com.dorvonix.mapping.incremental

import com.dorvonix.mappingflow.R

/**
 * Sealed class representing the various options available in the incremental mapping screen.
 *
 * @param iconId the ID of the icon associated with the option
 * @param title the title string resource ID for the option
 * @param subtitle the subtitle string resource ID for the option
 * @param isSecondary whether the option is considered secondary
 */
sealed class IncrementalMappingOption(
  val iconId: Int,
  val title: Int,
  val subtitle: Int,
  val isSecondary: Boolean,
) {
  /**
   * Represents the option to continue adding more mapping steps.
   * @property info state of the incremental mapping saved session
   */
  class AddSteps(val info: IncrementalMappingState.Info) : IncrementalMappingOption(
    R.drawable.mapping_incremental_continue,
    R.string.mapping_incremental_add_steps,
    R.string.mapping_incremental_add_steps_description,
    isSecondary = false,
  )

  /**
   * Represents the option to proceed with reconstruction.
   * @property info state of the incremental mapping saved session
   */
  class Reconstruct(val info: IncrementalMappingState.Info) : IncrementalMappingOption(
    R.drawable.mapping_incremental_continue,
    R.string.mapping_incremental_reconstruct,
    R.string.mapping_incremental_reconstruct_description,
    isSecondary = true,
  )

  /**
   * Represents the option to restart the mapping process.
   */
  class Restart : IncrementalMappingOption(
    R.drawable.mapping_incremental_restart,
    R.string.mapping_incremental_restart,
    R.string.mapping_incremental_restart_description,
    isSecondary = true,
  )
}
