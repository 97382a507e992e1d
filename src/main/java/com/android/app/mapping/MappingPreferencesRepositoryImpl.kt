/*
 * Exposes four mapping settings to the mapping library. Each property access reads the value from
 * PreferencesRepository with no caching, so a changed preference is seen on the next read.
 */
package com.android.app.mapping

import com.android.app.repository.PreferencesRepository
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository

class MappingPreferencesRepositoryImpl(
    private val preferencesRepository: PreferencesRepository
) : MappingPreferencesRepository {
    override val diagnosticsEnabled: Boolean
        get() {
            return preferencesRepository.getMappingDiagnosticsEnabled()
        }

    override val advancedMapping: Boolean
        get() {
            return preferencesRepository.getAdvancedMappingEnabled()
        }
    override val force4g: Boolean
        get() {
            return preferencesRepository.getForce4gMapping()
        }
    /**
     * Passed through unchanged, with no range check applied here.
     */
    override val feedbackValidGapSize: Int
        get() {
            return preferencesRepository.feedbackValidGapSize()
        }
}
