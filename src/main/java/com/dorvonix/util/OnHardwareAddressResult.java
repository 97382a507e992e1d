/*
 * Callback that receives a hardware address string through onResult.
 */
package com.dorvonix.util;

public interface OnHardwareAddressResult {

    void onResult(String hardwareAddress);

}
