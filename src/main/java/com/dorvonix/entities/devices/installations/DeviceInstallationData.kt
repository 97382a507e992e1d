/*
 * Holds one device's network identity, product details and installation and cloud status flags as
 * a mutable record.
 */
package com.dorvonix.entities.devices.installations

/**
 * Only macaddress, hostAddress, productCode and icon lack defaults, so every constructor call must
 * pass them; other fields start empty, false, null or -1.
 */
data class DeviceInstallationData(
    var name: String = "",
    var macaddress: String,
    var hostAddress: String,
    var storeInstallationUuid: String? = null,
    var installationName: String = "",
    var productCode: String,
    var cloudIdentified: Boolean = false,
    var haveCloudInstallationUuid: Boolean = false,
    var haveInstallationInDb: Boolean = false,
    var installationRequested: Boolean = false,
    var installationId: Int = -1,
    var familyCode: Int = -1,
    val firmwareFamily: String = "",
    var icon: String,
    var deviceLed: Int = -1
)
