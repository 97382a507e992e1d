/*
 * Singleton FirmwareVersionRepository that delegates to two data sources. The stage list and
 * current version come from firmwareVersionDataSource. Stage bytes come from fileDataSource.
 */
package com.android.app.repository

import com.android.app.datasource.FileDataSource
import com.android.app.datasource.FirmwareVersionDataSource

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirmwareVersionRepositoryImpl @Inject constructor(
    val fileDataSource: FileDataSource,
    val firmwareVersionDataSource: FirmwareVersionDataSource
) : FirmwareVersionRepository {

    override fun getUpdateStages(productCode: String) = firmwareVersionDataSource.getUpdateStages(productCode)

    override fun getCurrentVersion(productCode: String) = firmwareVersionDataSource.getCurrentVersion(productCode)

    @Throws(IOException::class)
    override fun readFirmwareStage(path: String): ByteArray = fileDataSource.readFirmwareStage(path)
}
