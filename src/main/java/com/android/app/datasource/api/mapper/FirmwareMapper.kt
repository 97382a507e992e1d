/*
 * Parses firmware package JSON into entities through a chain of overloaded fromRemote functions:
 * the package list, then each package, then each stage. fromJson returns null when the JSON is a
 * null literal. Missing lists and strings mostly default to empty values, but a missing stages
 * list stays null.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.firmware.FirmwarePackageRemote
import com.android.app.datasource.api.remote.firmware.FirmwarePackagesRemote
import com.android.app.datasource.api.remote.firmware.FirmwareStageRemote
import com.android.app.entity.FirmwarePackageEntity
import com.android.app.entity.FirmwarePackagesEntity
import com.android.app.entity.FirmwareStageEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class FirmwareMapper @Inject constructor(
    private val moshi: Moshi
) {

    fun fromJson(json: String): FirmwarePackagesEntity? {
        return moshi.adapter(FirmwarePackagesRemote::class.java).fromJson(json)?.let {
            fromRemote(it)
        }
    }

    fun fromRemote(remote: FirmwarePackagesRemote): FirmwarePackagesEntity {
        return FirmwarePackagesEntity(
            packages = remote.packages.orEmpty().filterNotNull().map(::fromRemote)
        )
    }

    fun fromRemote(remote: FirmwarePackageRemote): FirmwarePackageEntity {
        return FirmwarePackageEntity(
            excludedProducts = remote.excludedProducts,
            affectedProducts = remote.affectedProducts,
            family = remote.family,
            stages = remote.stages?.map(::fromRemote),
            version = remote.version.orEmpty(),
            eligibleProductCodes = remote.eligibleProductCodes.orEmpty()
        )
    }

    /**
     * This overload accepts a null stage and turns it into an entity with an empty image name
     * instead of dropping it.
     */
    fun fromRemote(remote: FirmwareStageRemote?): FirmwareStageEntity {
        return FirmwareStageEntity(
            imageName = remote?.imageName.orEmpty()
        )
    }
}
