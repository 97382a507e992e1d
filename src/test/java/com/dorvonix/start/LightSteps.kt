package com.dorvonix.start

import java.util.UUID
import org.json.JSONObject
import standin.cloud.CloudStandIn
import standin.device.LedDevice

/**
 * Puts [light] in the user's installation in the cloud stand-in, as onboarding leaves it: an object
 * holding the device; with [local] the device's LAN address goes with it.
 */
fun CloudStandIn.addLight(userId: Int, light: LedDevice, local: Boolean): Int {
    val objectJson = JSONObject().put("name", light.deviceName()).put("ledCount", light.numberOfLeds)
        .put("ledProfile", light.ledProfile).put("uuid", UUID.randomUUID().toString())
    val deviceJson = JSONObject().put("mac", light.mac).put("name", light.deviceName())
        .put("family", if (light.music) 5 else 1).put("firmware", light.firmwareVersion())
        .put("productCode", if (light.music) "TWM01" else "TWS250STP").put("ledCount", light.numberOfLeds)
        .put("ledProfile", light.ledProfile).put("networkMode", 1)
    if (local) deviceJson.put("ip", light.address)
    return addObject(userId, objectJson.toString(), deviceJson.toString())
}
