package com.dorvonix.feature.sanitycheck.operations

/**
 * Extends Throwable so it can be thrown or carried as a failure, and being sealed lets callers
 * match every case.
 */
sealed class SanityCheckSaveLayoutError : Throwable() {
    /**
     * Layout upload to device failed
     * @param macAddress device MAC address
     */
    data class LayoutUploadFailure(val macAddress: String) : SanityCheckSaveLayoutError()
}
