/*
 * A sealed throwable family saying the cloud links a device MAC to no installation. Each subclass
 * fixes its CantAddDeviceStoredUUid in type, so callers can branch on either. The MAC is kept only
 * inside the message.
 */
package com.android.app

sealed class CloudDoesNotKnowInstUUIDException(val type: CantAddDeviceStoredUUid, deviceMac: String) : Throwable(message = "Cloud does not know of any link between " + deviceMac + " and any installation") {
    class AppOffline(deviceMac: String) : CloudDoesNotKnowInstUUIDException(CantAddDeviceStoredUUid.AppOffline, deviceMac)
    
    class Fallback(deviceMac: String) : CloudDoesNotKnowInstUUIDException(CantAddDeviceStoredUUid.Fallback, deviceMac)
    
    class NoLink(deviceMac: String) : CloudDoesNotKnowInstUUIDException(CantAddDeviceStoredUUid.NoLink, deviceMac)
}
