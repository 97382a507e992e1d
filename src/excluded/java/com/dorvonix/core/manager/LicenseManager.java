/*
 * Reports a function as enabled only when the device is not licensed. It is also enabled by
 * default when no device is available or reading the device fails.
 */
package com.dorvonix.core.manager;

import android.content.Context;

import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.model.DorvonixDevice;

public class LicenseManager {

    /**
     * A null device from DeviceManager, or any exception, falls through to true.
     */
    public static boolean isFunctionEnabled(Context context) {
        try {
            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);

            if (dorvonixDevice != null) {
                return !dorvonixDevice.isLicensed();
            }

        } catch (Exception e) {}

        return true;
     }


    public static boolean isFunctionEnabled(DorvonixDevice dorvonixDevice) {
        try {
            if (dorvonixDevice != null) {
                return !dorvonixDevice.isLicensed();
            }

        } catch (Exception e) {}

        return true;
    }
}
