/*
 * Keeps the cloud environment name in memory, loaded once from the stored flavor at construction
 * with "production" as the fallback, and writes each change to both the cache and preferences.
 */
package com.dorvonix.tools

import com.android.app.repository.PreferencesRepository
import com.dorvonix.common.utils.SilverConfiguration
import javax.inject.Inject

class SilverConfigurationImpl @Inject constructor(
    private val preferencesRepository: PreferencesRepository
) : SilverConfiguration {

    private var cloudEnv : String? = null

    init {
        initialize()
    }

    private fun initialize() {
        cloudEnv = preferencesRepository.getFlavor()
    }


    override fun getCurrentCloudEnv(): String = cloudEnv ?: "production"

    override suspend fun setCurrentCloudEnv(value: String) {
        cloudEnv =  value
        preferencesRepository.setFlavor(value)
    }
}
