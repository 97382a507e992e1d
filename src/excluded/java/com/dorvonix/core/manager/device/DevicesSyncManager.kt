/*
 * Pushes device changes to the data layer. Each public save or delete first marks the device as
 * deleted or pending in DevicesManager's store. sendDevice then forwards the stored copy to
 * syncDevices, or the passed device if no copy is stored. sendDevices sends every pending device
 * at once, and syncDevices does the same with isSync set. saveDorvonixDevice also schedules
 * DevicesSyncService unless isSyncing is true or there is no context. Finished callbacks run when
 * the data layer invokes its completion block.
 */
package com.dorvonix.core.manager.device

import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.sync.DevicesSyncService
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DevicesSyncManager {
    private val mDispatcher: CoroutineDispatcher by lazy { Dispatchers.IO }

    private fun send(device: DorvonixDevice, finishedCallback: (() -> Unit)?) {
        send(listOf(device), finishedCallback)
    }

    private fun send(devices: List<DorvonixDevice>, finishedCallback: (() -> Unit)?) {
        DorvonixApplication.dataLayerInstance.syncDevices(devices = devices) {
            finishedCallback?.invoke()
        }
    }

    /**
     * Unlike send, this passes isSync = true and takes its device list from the pending store.
     */
    private fun sync(context: Context?, finishedCallback: () -> Unit) {
        DorvonixApplication.dataLayerInstance.syncDevices(
            isSync = true,
            devices = DevicesManager.getInstance().getPendingDevices(context)
        ) {
            finishedCallback()
        }
    }

    @JvmOverloads
    fun deleteDorvonixDevice(
        context: Context?, device: DorvonixDevice,
        finishedCallback: (() -> Unit)? = null
    ) {
        Logger.getInstance().log(
            "TAG_SYNC",
            "👉 Delete device $device id : ${device.get_remoteObjectId()}",
            LogLevel.INFO
        )
        // Mark as deleted
        device.setDeleted(true)
        // The flag is set on the object first, so the passed instance carries it even when
        // sendDevice finds no stored copy and sends this one.
        DevicesManager.getInstance().setDeviceDeleted(context, device)
        sendDevice(context, device, finishedCallback)
    }

    @JvmOverloads
    fun saveLayout(
        context: Context?, device: DorvonixDevice, finishedCallback: (() -> Unit)? = null
    ) {
        // Set device as pending
        DevicesManager.getInstance().setDevicePending(context, device)
        sendDevice(context, device, finishedCallback)
    }

    @JvmOverloads
    fun saveDorvonixDevice(
        context: Context?, device: DorvonixDevice, isSyncing: Boolean = false,
        finishedCallback: (() -> Unit)? = null
    ) {
        if (!isSyncing && context != null) {
            DevicesSyncService.schedule(context)
        }
        // Set device as pending
        DevicesManager.getInstance().setDevicePending(context, device)
        sendDevice(context, device, finishedCallback)
    }

    fun saveDorvonixDeviceMeta(
        context: Context?, device: DorvonixDevice,
        finishedCallback: (() -> Unit)? = null
    ) {
        // Set device as pending
        DevicesManager.getInstance().setDevicePending(context, device, true)
        sendDevice(context, device, finishedCallback)
    }

    fun sendDevice(
        context: Context?, device: DorvonixDevice,
        finishedCallback: (() -> Unit)? = null
    ) {
        // The pending flag is set on the given instance even when a stored copy is what gets sent.
        device.setPending(true)
        // Send the stored instance if there is one, else the given device
        val storedDevice = DevicesManager.getInstance().getStoredDevice(context, device)
        send(storedDevice ?: device, finishedCallback)
    }

    fun sendDevices(context: Context?, finishedCallback: (() -> Unit)? = null) {
        send(DevicesManager.getInstance().getPendingDevices(context), finishedCallback)
    }

    fun syncDevices(context: Context?, finishedCallback: (() -> Unit)? = null) {
        // The optional callback is wrapped because sync requires a non-null one.
        sync(context) {
            finishedCallback?.invoke()
        }
    }
}
