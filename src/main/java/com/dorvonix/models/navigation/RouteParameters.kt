/*
 * String keys for route arguments about devices, installations, shared objects and exceptions;
 * each key's text equals its constant name, so the keys stay distinct while the names do.
 */
package com.dorvonix.models.navigation

object RouteParameters {
    const val DEVICE_SSID = "DEVICE_SSID"
    const val CURRENT_DEVICE = "CURRENT_DEVICE"
    const val OBJECT_UUID = "OBJECT_UUID"
    const val SHARE_OBJECT_ERROR = "SHARE_OBJECT_ERROR"
    const val DEVICE_MAC = "DEVICE_MAC"
    const val INSTALLATION_NAME = "INSTALLATION_NAME"
    const val INSTALLATION_UUID = "INSTALLATION_UUID"
    const val INSTALLATION_ID = "INSTALLATION_ID"
    const val EXCEPTION_TYPE = "EXCEPTION_TYPE"
}
