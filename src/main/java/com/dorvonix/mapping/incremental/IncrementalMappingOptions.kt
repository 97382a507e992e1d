package com.dorvonix.mapping.incremental

import com.dorvonix.mapping.models.MappingStrategy

/**
 * Data class encapsulating available options for incremental mapping.
 *
 * @property strategy mapping strategy used for this object
 * @property options list of all the available options from incremental mapping for the specific object
 */
data class IncrementalMappingOptions(
  val strategy: MappingStrategy?,
  val options: List<IncrementalMappingOption>,
  val stepsCount: Int,
  val stepsWereInvalidated: Boolean,
) {
  /**
   * Shared empty value: null strategy, no options, zero steps. Data-class equality lets callers
   * compare against it.
   */
  companion object {
    // There is no incremental mapping for the specific object so no options are available
    val none = IncrementalMappingOptions(null, emptyList<IncrementalMappingOption>(), 0, false)
  }
}
