package com.android.app.datasource

import com.android.app.entity.FirmwarePackagesEntity

/**
 * Contains all the software versions used on the device
 */
interface FirmwareVersionDataSource {
    /**
     * Packages may be null; version and stages per product code are non-null.
     */
    fun getFirmwarePackages(): FirmwarePackagesEntity?
    fun getCurrentVersion(productCode: String): String
    fun getUpdateStages(productCode: String): List<String>
}
