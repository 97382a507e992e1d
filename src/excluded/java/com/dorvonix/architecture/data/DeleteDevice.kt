/*
 * Deletes a device or group on the server by object id and reacts to the answer. Success drops the
 * device from the persistent list. A 404 logs the failure along with every device currently known
 * to DevicesManager, to help trace the conflict.
 */
package com.dorvonix.architecture.data

import android.content.Context

import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice

/**
 * Suspending function to delete [DorvonixDevice]
 * @param id the object id to delete
 * @param  device the [DorvonixDevice] to delete
 *
 */
internal suspend fun DataLayer.deleteDevice(id: Int,
                                            device: DorvonixDevice,
                                            context: Context) = networkManager.deleteObjects(id)
        .run {
            // The when has no else branch, so a null response or any status other than success or
            // 404 passes with no action and the device stays in the list.
            networkManager.handleResponse {
                //successful
                when {
                    this != null && isSuccessful -> {
                        Logger.instance.log(
                                tag = "TAG_SYNC",
                                msg = "\uD83D\uDC49 Delete Successful delete " +
                                        "device $device" +
                                        " id : ${device._remoteObjectId}",
                                logLevel = LogLevel.INFO)
                        persistentDataManager.removeDeviceFromList(device)
                    }
                    // A 404 leaves the local list untouched; this branch only logs.
                    this != null && code() == 404 -> {
                        Logger.instance.log(
                                tag = "T_CONFLICT",
                                msg = "\uD83D\uDC49 ERROR_DELETE deleting ${if (device.isGroup()) "Group" else "Device"}" +
                                        " id : $id name : $device",
                                logLevel = LogLevel.INFO)
                        val currentDevices = DevicesManager.getInstance().getAllDevices(context)
                        // Each device becomes one label such as "Group name : <device> id :
                        // <remote object id>", and the whole list goes into a single log line.
                        val currentList = currentDevices.map {
                            "${if (it.isGroup()) "Group" else "Device"} " +
                                    "name : $it " +
                                    "id : ${it._remoteObjectId} "
                        }.toList()
                        Logger.instance.log(
                                tag = "T_CONFLICT",
                                msg = "\uD83D\uDC49 all_devices -> [$currentList]",
                                logLevel = LogLevel.INFO)
                        // Logged at ERROR under a separate tag, in addition to the INFO entries
                        // above.
                        Logger.instance.log(
                                tag = "DevicesSyncError",
                                msg = "\u2757 Assert -> Error delete with code ${this.code()} while deleting ${if (!device.isGroup()) "Device" else "Group"}" +
                                        " id : $id name : $device",
                                logLevel = LogLevel.ERROR)
                    }

                }
            }
        }
