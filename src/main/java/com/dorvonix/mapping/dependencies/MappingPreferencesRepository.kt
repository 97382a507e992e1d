/*
 * Read-only mapping settings: advanced mode, feedback gap size, diagnostics and forced 4G.
 */
package com.dorvonix.mapping.dependencies

interface MappingPreferencesRepository {
    val advancedMapping: Boolean
    val feedbackValidGapSize: Int
    val diagnosticsEnabled: Boolean
    val force4g: Boolean
}
