/*
 * Closed set of singleton destinations, each passing its own fixed lowercase path string to the
 * base constructor; path is an open var.
 */
package com.dorvonix.models.navigation

sealed class Destination(open var path: String) {
    object ForceUpdate : Destination("forceupdate")
    object FinishOnboarding : Destination("finishonboarding")
    object UpdateFirmware : Destination("updatefirmware")
    object Main : Destination("main")
    object ResetDeviceHelp : Destination("resetdevicehelp")
    object MultipleOnboarding : Destination("multionboarding")
}
