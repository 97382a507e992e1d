/*
 * Wraps the repository's carousel flag: shouldShow returns true until setShown has set the flag.
 */
package com.dorvonix.feature.oobe.usecase

import com.dorvonix.feature.oobe.repository.OobePersistenceRepository
import javax.inject.Inject

class ShowCarouselUseCase @Inject constructor(private val repository: OobePersistenceRepository) {
    fun setShown() { repository.isCarouselShown = true }
    fun shouldShow(): Boolean = !repository.isCarouselShown
}
