/*
 * Sends an updated object to the server for a device and stores the returned body as the saved
 * object on success. A 404 is logged as an error with the device's ids, and any other outcome is
 * ignored.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.extension.getBodyNullable
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice

internal suspend fun DataLayer.updateDevice(id: Int, obj: TwObject, device: DorvonixDevice) = networkManager
    .updateObjects(id, obj)
    .run {
        networkManager.handleResponse {
            //successful
            when {
                // The body may be null here; it is passed through to objectSaved as is.
                this != null && isSuccessful -> persistentDataManager.objectSaved(device, this.getBodyNullable())

                this != null && code() == 404 -> Logger.instance.log(
                        tag = "DevicesSyncError",
                        msg = "\u2757 Assert -> Error Put with code ${this.code()} while put ${if (device.isGroup()) "Group" else "Device"}" +
                                " id : $id " +
                                "name : $device " +
                                "remoteObjectId : ${device._remoteObjectId} " +
                                "remoteId : ${device._remoteId}",
                        logLevel = LogLevel.ERROR)
            }
        }
    }
