/*
 * Delivers scanned network results as a list; the default ignores them.
 */
package com.android.app.manager

import blufi.espressif.response.BlufiScanResult

interface NetworkListReceivedListener {
    fun onNetworksListReceived(availableBluFiNetworks: List<BlufiScanResult>) = Unit
}
