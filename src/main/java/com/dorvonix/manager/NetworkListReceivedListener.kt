/*
 * Receives BluFi scan results; the default implementation ignores them.
 */
package com.dorvonix.manager

import blufi.espressif.response.BlufiScanResult

interface NetworkListReceivedListener {

    fun onNetworksListReceived(availableBluFiNetworks: List<BlufiScanResult>) {}
}
