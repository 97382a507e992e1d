/*
 * Open base type holding the host, family path and MAC that subclasses override.
 */
package com.dorvonix.entities.devices

open class DorvonixNetworkDevice(
    open val hostAddress: String,
    open val deviceFamilyPath: DeviceFamilyPath,
    open val macAddress: String
)
