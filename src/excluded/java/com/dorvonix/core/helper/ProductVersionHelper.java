/*
 * Tells whether a device is licensed: the given one, or else the current device from
 * DeviceManager. Any failure counts as not licensed.
 */
package com.dorvonix.core.helper;

import android.content.Context;

import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.model.DorvonixDevice;

public class ProductVersionHelper {


    public static boolean isLicensedProducts(Context context) {

        return  isLicensedProducts(context, null);
    }


    public static boolean isLicensedProducts(Context context, DorvonixDevice dorvonixDevice) {
        try {
           DorvonixDevice device = dorvonixDevice;
            // If both the argument and the DeviceManager result are null, isLicensed throws and
            // the catch returns false.
            if(device == null) device = DeviceManager.getInstance().getDorvonixDevice(context);

            return device.isLicensed();

        } catch (Exception e) {
            return false;
        }
    }
}
