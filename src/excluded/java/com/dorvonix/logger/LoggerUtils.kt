/*
 * Derives the product name and firmware text for log headers from the device DeviceManager
 * returns, handling a group and a single device differently.
 */
package com.dorvonix.logger

import android.content.Context
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.model.DorvonixDevice

object LoggerUtils {

    /**
     * For a group, joins each member's firmwareVersion with ", ", so members with versions A and B
     * give "A, B". A missing or empty member list gives an empty string, and so does no device.
     */
    fun getFirmware(context: Context): String {
        val dorvonixDevice: DorvonixDevice? = DeviceManager.getInstance().getDorvonixDevice(context)
        return if (dorvonixDevice != null && dorvonixDevice.isGroup) {
            val listFWD: List<DorvonixDevice>? = dorvonixDevice.groupDevices
            if (listFWD != null) {
                val lst = listFWD.map {
                    it.firmwareVersion
                }
                if (lst.isNotEmpty()) lst.joinToString() else ""
            } else ""
        } else {
            dorvonixDevice?.firmwareVersion ?: ""
        }
    }

    /**
     * A group reports its groupId, a single device its productCode, and no device an empty string.
     */
    fun getPrdName(context: Context): String {
        val dorvonixDevice: DorvonixDevice? = DeviceManager.getInstance().getDorvonixDevice(context)
        return if (dorvonixDevice != null && dorvonixDevice.isGroup) {
            dorvonixDevice.groupId
        } else {
            dorvonixDevice?.productCode ?: ""
        }
    }

}
