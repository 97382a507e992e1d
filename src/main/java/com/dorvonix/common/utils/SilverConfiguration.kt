/*
 * Declares writing the current cloud environment, which suspends, and reading it, which does not.
 */
package com.dorvonix.common.utils

interface SilverConfiguration {
    suspend fun setCurrentCloudEnv(value: String)
    fun getCurrentCloudEnv() : String
}
