package com.dorvonix.architecture.data

import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice

/**
 * Callback after a conflict for the given [device] has happened
 * Contains implementation needed to be invoked after a conflict
 *
 * @param [device] the conflicting [DorvonixDevice]
 * @param [layer] Data layer entry point
 *
 */
internal class ConflictCallback(private val device: DorvonixDevice,
                                private val layer: DataLayer) : () -> Unit {

    override fun invoke() {
        Logger.instance.log(tag = "T_CONFLICT",
                msg = "Found conflict with group $device uuid : ${device.uuid}",
                logLevel = LogLevel.DEBUG)
        // The conflicting device is dropped from the local list only. It is logged first so its
        // uuid is recorded before removal.
        layer.persistentDataManager.removeDeviceFromList(device)
    }

}
