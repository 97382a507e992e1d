/*
 * Starts a device firmware check for an installation unless its id is null, blank or already in
 * shownFwUpdatesByInstUuid; otherwise it only logs.
 */
package com.android.app.ui.view.main

import timber.log.Timber

fun MainViewModel.checkInstallationFirmware(firstValue: String?) {
    Timber.tag("MainVM").v("Currently selected installation: " + firstValue)
    if (firstValue.isNullOrBlank() || shownFwUpdatesByInstUuid.contains(firstValue)) {
        Timber.tag("MainVM")
            .v("Currently selected installation (" + firstValue + ") already checked or not valid")
    } else {
        checkDevicesFirmwareUpdate(firstValue)
    }
}
