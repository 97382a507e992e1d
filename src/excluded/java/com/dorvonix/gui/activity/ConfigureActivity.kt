/*
 * Runs device onboarding for a device passed in the launch intent under the "device" key, starting
 * navigation at the network settings screen. The inherited wifiDevice and isMusicDevice fields are
 * set in onCreate and replaced in goToFinish. goToFinish stops the presence checker, updates and
 * reloads the device list, saves the device and only then restarts the checker and returns
 * RESULT_OK. Back returns RESULT_CANCELED; both results carry wifiDevice.
 */
package com.dorvonix.gui.activity

import android.content.Intent
import android.os.Bundle
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.SsidPasswordManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.model.DorvonixDevice

class ConfigureActivity : BaseOnBoardingActivity() {

    /*
        Life cycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        try {
            // A missing extra or a failed cast is swallowed by the catch, leaving wifiDevice and
            // isMusicDevice unchanged.
            wifiDevice = intent.getSerializableExtra("device") as DorvonixDevice

            // Null-safe: a null device gives false.
            isMusicDevice = wifiDevice?.isDorvonixMusic() == true
        }
        catch (ignored: Exception) {}

        //Nav host fragment and graph
        navController?.graph?.let { navGraph ->
            navGraph.setStartDestination(R.id.networkSettingsFragment)
            // Assigning the graph back makes the controller use the new start destination.
            navController?.graph = navGraph
        }

        deviceScannerManager = DeviceScannerManager(applicationContext)
    }

    override fun getCurrentDevice(): DorvonixDevice? {
        return wifiDevice
    }

    /*
        Navigation
     */

    override fun goToFinish(dorvonixDevice: DorvonixDevice?) {
        isMusicDevice = false

        SsidPasswordManager.saveLastPasswordAttempts(applicationContext)

        wifiDevice = dorvonixDevice

        // Stopped before the list changes and restarted in both branches below, once saving has
        // finished.
        DorvonixApplication.getInstance().stopDevicesPresenceChecker()

        DevicesManager.getInstance().updateNewDevice(this, this, dorvonixDevice)

        DevicesManager.getInstance().saveDeviceList(this)
        // Saving then restoring reloads the list from storage, so the in-memory list matches what
        // was persisted.
        DevicesManager.getInstance().restoreDeviceList(this)

        dorvonixDevice?.let {
            // Music devices are not set on DeviceManager.
            if (!it.isDorvonixMusic()) {
                DeviceManager.getInstance().setDorvonixDevice(this, it)
            }
        }

        dorvonixDevice?.let {
            DevicesSyncManager.saveDorvonixDevice(this,
                                                 it) {
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
                goToMainActivity(RESULT_OK)
            }
        }
                ?: run {
                    DorvonixApplication.getInstance().startDevicesPresenceChecker()
                    goToMainActivity(RESULT_OK)
                }
    }

    override fun goToMainActivity() {
        goToMainActivity(RESULT_CANCELED)
    }

    override fun goToMainActivity(result: Int) {
        Intent().also { intent ->
            intent.putExtra("device", wifiDevice)
            setResult(result, intent)
        }

        finish()
    }

    override fun onBackPressed() {
        // Back always ends with RESULT_CANCELED.
        goToMainActivity()
    }

}
