/*
 * Runs a device firmware update from the version check through to follow-up work after the update.
 * checkAndAskUpdateFirmware calls checkFirmware, which queries the client only for a connected,
 * non-group device. It either reports that an update is needed or stores a newly reported version.
 * When an update is needed, askUpdateFirmware shows a confirmation dialog; confirming it shows a
 * loader, stops the presence checker, may switch the LEDs off, and then calls doFirmwareUpdate. On
 * success the version is stored or the device is saved, and continueUpdate uploads the layout
 * again when the update crosses 2.5.0.
 */
@file:JvmName("FirmwareUpdateUtils")

package com.dorvonix.extension

import android.app.Activity
import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.gui.activity.base.BaseUi
import com.dorvonix.gui.dialog.UpdateFirmwareDialog
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.semver.Semver
import kotlin.contracts.ExperimentalContracts
import kotlin.jvm.JvmOverloads

/**
 * Everything runs inside the dialog's button callback; the clicked button is not checked, so any
 * callback from the dialog starts the update.
 */
@JvmOverloads
fun askUpdateFirmware(activity: Activity?, baseUi: BaseUi, td: DorvonixDevice, hostAddress: String,
                      oldVersion: String?, newVersion: String?, productCode: String?,
                      onUpdatedCallback: (newVersion: String?) -> Unit, onErrorCallback: () -> Unit,
                      isMandatory: Boolean = false) {

    GeneralUtils.runOnUiThread(activity) {
        UpdateFirmwareDialog.askUpdateFirmware(activity, hostAddress, td.deviceName,
            oldVersion, newVersion, { dialog, whichButton ->
                val onUpdateSuccessCallback: (version: String?) -> Unit = { version ->
                    onUpdatedCallback.invoke(version)

                    if (DevicesManager.instance.checkIsPresentInGroup(activity, td)) {
                        // A null version leaves the stored firmware version unchanged, but
                        // continueUpdate still runs.
                        version?.let { td.setFirmwareVersion(activity, it) }
                        continueUpdate(oldVersion, version, activity, td)
                    } else {
                        // A device that is not in a group is saved first, and continueUpdate runs
                        // only after the save completes.
                        DevicesSyncManager.saveDorvonixDevice(activity, td) {
                            continueUpdate(oldVersion, version, activity, td)
                        }
                    }
                }

                GeneralUtils.runOnUiThread(activity) { baseUi.showLoaderDialog(false) }
                // Nothing in the success path restarts the presence checker; doFirmwareUpdate
                // restarts it only on error or a null context.
                DorvonixApplication.instance.stopDevicesPresenceChecker()
                // If firmwareFamily is null, no update starts, and the loader and the stopped
                // presence checker are left as they are.
                td.firmwareFamily?.apply {
                    val isGen1 = DorvonixDeviceUtils.isGen1Family(this)
                    // For family "K", the LEDs are switched off first; the update proceeds whether
                    // that request succeeds or fails.
                    if (equals("K", ignoreCase = true)) {
                        NetworkClient.setLedMode(td.devicesList,
                            LedModeRequest(LedMode.OFF), false,
                            object : NetworkClient.GenericResponseListener {
                                override fun onError(exception: Exception?) {
                                    doFirmwareUpdate(activity, baseUi, td, productCode, newVersion, isGen1, onUpdatedCallback = onUpdateSuccessCallback, onErrorCallback = onErrorCallback)
                                }
                                override fun onSuccess() {
                                    doFirmwareUpdate(activity, baseUi, td, productCode, newVersion, isGen1, onUpdatedCallback = onUpdateSuccessCallback, onErrorCallback = onErrorCallback)
                                }
                            })
                    } else {
                        doFirmwareUpdate(activity, baseUi, td, productCode, newVersion, isGen1, onUpdatedCallback = onUpdateSuccessCallback, onErrorCallback = onErrorCallback)
                    }
                }

            }, true, isMandatory)
    }
}

/**
 * If hostAddress is null, a needed update is dropped silently and neither callback runs.
 */
@ExperimentalContracts
@JvmOverloads
fun DorvonixDevice.checkAndAskUpdateFirmware(activity: Activity?, baseUi: BaseUi,
                                            onUpdatedCallback: (newVersion: String?) -> Unit,
                                            onErrorCallback: () -> Unit, isMandatory: Boolean = false,
                                            onFirmwareAlreadyUpdatedCallback: (() -> Unit)? = null,
                                            showLayout: Boolean = true, useApiOnly: Boolean = false) {
    checkFirmware(activity, baseUi, onNeedFirmwareUpdateCallback = { oldVersion, newVersion, productCode ->
        hostAddress?.let {
            askUpdateFirmware(activity, baseUi, this, it, oldVersion, newVersion,
                productCode, onUpdatedCallback, onErrorCallback, isMandatory)
        }
    }, onFirmwareAlreadyUpdatedCallback, showLayout, useApiOnly)
}

@ExperimentalContracts
@JvmOverloads
fun DorvonixDevice.checkFirmware(context: Context?, baseUi: BaseUi,
                                onNeedFirmwareUpdateCallback: (oldVersion: String?, newVersion: String?, productCode: String?) -> Unit,
                                onFirmwareAlreadyUpdated: (() -> Unit)? = null,
                                showLayout: Boolean = true, useApiOnly: Boolean = false) {
    // For a device that is not connected, or for a group, no callback is ever invoked.
    if (checkIsConnected()) {
        if (!isGroup) {
            DorvonixClient.checkFirmware(deviceClient, context, unicMacAddress,
                productCode, firmwareFamily, useApiOnly, object : NetworkClient.CheckFirmwareListener {
                    override fun onNeedUpdateFirmware(oldVersion: String?, newVersion: String?,
                                                      productVersion: Int, productCode: String?) {
                        // The dialog is hidden only when showLayout is true, just before control
                        // passes to the caller.
                        if (showLayout) baseUi.hideDialog()
                        onNeedFirmwareUpdateCallback.invoke(oldVersion, newVersion, productCode)
                    }

                    override fun onFirmwareAlreadyUpdated(version: String) {
                        // An empty version, or one equal to the stored version, skips the save;
                        // for example, stored "2.4.1" and reported "2.5.0" is stored and synced.
                        if (version.isNotEmpty() && this@checkFirmware.getFirmwareVersion(context) != version) {
                            this@checkFirmware.setFirmwareVersion(context, version)
                            DevicesSyncManager.saveDorvonixDevice(context, this@checkFirmware)
                        }
                        onFirmwareAlreadyUpdated?.invoke()
                    }
                })
        }
    }
}

// Uploads the layout again when the firmware crosses version 2.5.0
private fun continueUpdate(oldVersion: String?, version: String?, act: Activity?, td: DorvonixDevice) {
    // A null version counts as 0.0.0, so a missing old version behaves as a pre-2.5.0 device.
    val prevVersion = Semver(oldVersion ?: "0.0.0")
    val newVersion = Semver(version ?: "0.0.0")
    val versionToRequiredUpdate = Semver("2.5.0")
    // Old 2.4.8 and new 2.5.0 uploads the layout; old 2.5.0 and new 2.6.0 does not; old null and
    // new 2.5.1 uploads it.
    if (prevVersion < versionToRequiredUpdate && newVersion >= versionToRequiredUpdate) {
        // The layout goes to the group that contains the device if there is one, otherwise to the
        // device itself.
        val tb = DevicesManager.instance.getGroupForDevice(null, act, td) ?: td
        NetworkClient.uploadLayout(act, tb)
    }
}

private fun doFirmwareUpdate(context: Context?, baseUi: BaseUi, dorvonixDevice: DorvonixDevice,
                             productCode: String?, version: String?, isGen1: Boolean,
                             onUpdatedCallback: (newVersion: String?) -> Unit,
                             onErrorCallback: () -> Unit) {

    // With no context, the dialog is hidden and the checker restarted, but neither
    // onUpdatedCallback nor onErrorCallback is called.
    if (context == null) {
        baseUi.hideDialog()
        DorvonixApplication.instance.startDevicesPresenceChecker()
        return
    }

    DorvonixClient.updateFirmware(dorvonixDevice.deviceClient, context, productCode, isGen1, object : NetworkClient.GenericResponseListener {
        override fun onSuccess() {
            // The version reported as installed is the requested target version, not one read back
            // from the device.
            onUpdatedCallback.invoke(version)
        }

        override fun onError(exception: Exception?) {
            // The error callback runs before the presence checker restarts.
            onErrorCallback.invoke()
            DorvonixApplication.instance.startDevicesPresenceChecker()
        }
    })
}
