/*
 * Declares the per-product firmware lookups (update stages and current version) and reading a
 * stage's bytes from a path.
 */
package com.android.app.repository

import java.io.IOException

interface FirmwareVersionRepository {
    fun getUpdateStages(productCode: String): List<String>
    fun getCurrentVersion(productCode: String): String
    @Throws(IOException::class)
    fun readFirmwareStage(path: String): ByteArray
}
