/*
 * Reads and writes a boolean calibration flag through the RegistryManager singleton. The key is
 * the fixed prefix "K_DEVICE_CALIBRATED" joined to the caller's string, so each string gets its
 * own flag.
 */
package com.dorvonix.util;

import android.content.Context;

import com.dorvonix.core.manager.RegistryManager;

public class CalibrationUtils {
    public static boolean isDeviceCalibrated(final Context context, final String K_DEVICE_CALIBRATED) {
        // The parameter named K_DEVICE_CALIBRATED is only the suffix. For "abc" the key is
        // "K_DEVICE_CALIBRATEDabc", and false is passed as the fallback argument.
        return RegistryManager.getInstance().getRegistryValue(context, "K_DEVICE_CALIBRATED" + K_DEVICE_CALIBRATED, false);
    }

    public static void resetDeviceCalibrated(final Context context, final String K_DEVICE_CALIBRATED) {
        RegistryManager.getInstance().setRegistryValue(context, "K_DEVICE_CALIBRATED" + K_DEVICE_CALIBRATED, false);
    }

    public static void setDeviceCalibrated(final Context context, final String K_DEVICE_CALIBRATED) {
        RegistryManager.getInstance().setRegistryValue(context, "K_DEVICE_CALIBRATED" + K_DEVICE_CALIBRATED, true);
    }
}
