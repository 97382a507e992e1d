/*
 * Builds firmware update request bodies carrying the stage 0 and stage 1 SHA-1 checksums, in a
 * current shape and in a legacy shape.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.UpdateFirmwareEntity
import com.dorvonix.entities.remote.updatefirmware.FirmwareChecksum
import com.dorvonix.entities.remote.updatefirmware.FirmwareChecksumLegacy
import com.dorvonix.entities.remote.updatefirmware.FirmwareUpdateRemote
import com.dorvonix.entities.remote.updatefirmware.FirmwareUpdateRemoteLegacy
import javax.inject.Inject

class UpdateFirmwareMapper @Inject constructor(){
    /**
     * When entity.checksum is null, a checksum object is still created, with both sums null.
     */
    fun toRemote(entity: UpdateFirmwareEntity): FirmwareUpdateRemote = FirmwareUpdateRemote(
        checksum = FirmwareChecksum(
            stage0Sha1sum = entity.checksum?.stage0Sha1sum,
            stage1Sha1sum = entity.checksum?.stage1Sha1sum,
        )
    )

    fun toRemoteLegacy(entity: UpdateFirmwareEntity) = FirmwareUpdateRemoteLegacy(
        checksum = FirmwareChecksumLegacy(
            stage0Sha1sum = entity.checksum?.stage0Sha1sum,
            stage1Sha1sum = entity.checksum?.stage1Sha1sum
        )
    )
}
