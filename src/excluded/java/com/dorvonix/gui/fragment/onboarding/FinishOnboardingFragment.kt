/*
 * The screen that closes onboarding. On view creation, unless the device is shared, it registers
 * the onboarded device, picks the current device, saves the list, and then pushes LED driver
 * parameters and syncs the device once the firmware version arrives. Both buttons follow the same
 * decision path. Music devices skip straight ahead, shared devices run device selection on their
 * group or on themselves, and other devices recompile scripts. Each path ends in continueFinish or
 * continueGoNext. onCreate must fill the fields from the arguments before onCreateView reads them.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.extension.recompileAllScriptsIfNeeded
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.DevicesUtils

class FinishOnboardingFragment : BaseOnboardingFragment(), View.OnClickListener {

    var dorvonixDevice: DorvonixDevice? = null
    var deviceLayout: String? = null
    /**
     * When true, onCreateView skips registration and current-device changes, and the buttons use
     * device selection instead of recompilation.
     */
    var isSharedDevice = false

    /**
     * This does nothing when the host is not an OnBoardingActivity, so the screen then stays open.
     */
    private fun continueFinish(activity: FragmentActivity) {
        if (activity is OnBoardingActivity) activity.goToMainActivityWithReset()
    }

    /**
     * The available devices are refreshed before the activity moves to the next device.
     */
    private fun continueGoNext(activity: FragmentActivity) {
        if (activity is OnBoardingActivity) {
            activity.updateAvailableDevices()
            activity.goToNextDevice()
        }
    }

    /**
     * This has the same branches as recompileAndFinish but ends by going to the next device
     * instead of finishing.
     */
    private fun recompileAndAddNewDevice(layout: String?) {
        // A music device gets no recompilation or selection and moves on at once.
        if (dorvonixDevice != null && dorvonixDevice!!.isDorvonixMusic) {
            val activity = activity
            activity?.let { continueGoNext(it) }
            return
        }

        if (isSharedDevice) {
            dorvonixDevice?.let {
                // If the device belongs to a group, the group is selected instead of the single
                // device.
                val group = DevicesManager.getInstance().getGroupForDevice(context = context, device = it)
                if (group != null) {
                    // The loader shown by onClick is hidden before selection starts.
                    hideDialog()
                    DevicesUtils.doSelectDevice(context, this, group, CompilerHelper.OnCompleteListener {
                        // activity is read again inside the callback because it runs later; if the
                        // fragment has no activity by then, nothing happens.
                        val activity = activity
                        activity?.let { context -> continueGoNext(context)}
                    })
                } else {
                    hideDialog()
                    DevicesUtils.doSelectDevice(context, this, it, CompilerHelper.OnCompleteListener {
                        val activity = activity
                        activity?.let { context -> continueGoNext(context)}
                    })
                }
            }
        } else {
            val activity = activity
            activity?.let { activityController ->
                hideDialog()
                // Scripts are recompiled for this device and layout, and only the completion
                // callback advances the flow.
                recompileAllScriptsIfNeeded(activityController, dorvonixDevice, layout = layout) {
                    continueGoNext(activityController)
                }
            }
        }
    }

    /**
     * This ends onboarding through continueFinish after the same music, shared and recompile
     * branches as recompileAndAddNewDevice.
     */
    private fun recompileAndFinish(layout: String?) {
        if (dorvonixDevice != null && dorvonixDevice!!.isDorvonixMusic) {
            val activity = activity
            activity?.let { continueFinish(it) }
            return
        }

        if (isSharedDevice) {
            dorvonixDevice?.let {
                val group = DevicesManager.getInstance().getGroupForDevice(context = context, device = it)
                if (group != null) {
                    hideDialog()
                    DevicesUtils.doSelectDevice(context, this, group, CompilerHelper.OnCompleteListener {
                        val activity = activity
                        activity?.let { context -> continueFinish(context) }
                    })
                } else {
                    hideDialog()
                    DevicesUtils.doSelectDevice(context, this, it, CompilerHelper.OnCompleteListener {
                        val activity = activity
                        activity?.let { context -> continueFinish(context) }
                    })
                }
            }
        } else {
            val activity = activity
            activity?.let { activityController ->
                hideDialog()
                recompileAllScriptsIfNeeded(activityController, dorvonixDevice, layout = layout) {
                    continueFinish(activityController)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.goToApp -> {
                // With no device and no shared flag there is nothing to compile, so the screen
                // leaves directly without a loader.
                if (dorvonixDevice == null && !isSharedDevice) {
                    val activity = activity
                    activity?.let { continueFinish(it) }
                } else {
                    showLoaderDialog(false)
                    recompileAndFinish(deviceLayout)
                }
            }
            R.id.addAnotherDevice -> {
                if (dorvonixDevice == null && !isSharedDevice) {
                    val activity = activity
                    activity?.let { continueGoNext(it) }
                } else {
                    showLoaderDialog(false)
                    recompileAndAddNewDevice(deviceLayout)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments are read here so that isSharedDevice and dorvonixDevice are set before
            // onCreateView uses them.
            dorvonixDevice = it.getSerializable("dorvonixDevice") as DorvonixDevice?
            deviceLayout = it.getString(ARGS_DORVONIX_DEVICE_LAYOUT)
            isSharedDevice = it.getBoolean(ARGS_SHARED_DEVICE, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_finish_onboarding, container, false)

        DorvonixApplication.getInstance().triggerGarbageCollection()

        NetworkClient.stop()

        // First check if it's not a shared device
        if (!isSharedDevice) {
            // The current device is used as a fallback, but a music device is swapped for the
            // first listed device that is real and not music, or null if there is none.
            var realDevice = DeviceManager.getInstance().getDorvonixDevice(context)
            if (realDevice != null && realDevice.isDorvonixMusic) {
                realDevice =
                    DevicesManager.getInstance().deviceList?.firstOrNull { it.isReal && !it.isDorvonixMusic }
            }

            // Example: a music device is onboarded while another music device is current, and the
            // list holds one real lamp. The lamp becomes tempDevice; with no such lamp, the fake
            // device is used.
            val tempDevice: DorvonixDevice = realDevice ?: DorvonixDevice.getFakeDevice()

            // The onboarded device becomes current unless it is a music device. If dorvonixDevice
            // is null, the current device is set to null.
            val newCurrentDevice =
                if (dorvonixDevice != null && dorvonixDevice!!.isDorvonixMusic) tempDevice else dorvonixDevice

            // Order: register the new device, set the current one, persist the list, then clear
            // the strip cache.
            DevicesManager.getInstance().addOrUpdateNewDevice(dorvonixDevice)
            DeviceManager.getInstance().setDorvonixDevice(context, newCurrentDevice)
            DevicesManager.getInstance().saveDeviceList(activity)
            XLedStripHelper.getInstance().clearCache()

            // The firmware version is fetched asynchronously and stored on the device before the
            // driver parameters are sent.
            dorvonixDevice?.getFirmwareVersion(context) { firmwareVersion: String ->
                dorvonixDevice?.setFirmwareVersion(context, firmwareVersion)
                dorvonixDevice?.let {
                    showLoaderDialog(false)
                    NetworkClient.setLedDriverParams(
                        dorvonixDevice?.getClient(),
                        dorvonixDevice,
                        object : NetworkClient.GenericResponseListener {
                            // A failed parameter push still syncs the device and hides the loader,
                            // so the screen is not left blocked.
                            override fun onError(exception: Exception?) {
                                DevicesSyncManager
                                    .sendDevice(context, it) {
                                        hideDialog()
                                    }
                            }

                            override fun onSuccess() {
                                DevicesSyncManager
                                    .sendDevice(context, it) {
                                        hideDialog()
                                    }
                            }
                        })
                }
            }
        }

        view.findViewById<MaterialButton>(R.id.goToApp).setOnClickListener(this)
        view.findViewById<MaterialButton>(R.id.addAnotherDevice).setOnClickListener(this)

        return view
    }

    /**
     * Argument keys for the layout and the shared flag; the device itself is read under its own
     * literal key.
     */
    companion object {
        const val ARGS_DORVONIX_DEVICE_LAYOUT = "dorvonixDeviceLayout"
        const val ARGS_SHARED_DEVICE = "isSharedDevice"
    }
}
