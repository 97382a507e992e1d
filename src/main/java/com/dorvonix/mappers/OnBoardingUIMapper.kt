/*
 * Builds the ActionDialogData for two onboarding error dialogs from string resources read through
 * ResourceProvider. Each dialog passes true first, then the text, the header and the OK label, and
 * a Generic positive action.
 */
package com.dorvonix.mappers

import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.DialogActionData
import javax.inject.Inject

class OnBoardingUIMapper @Inject constructor(
    private val resourceProvider: ResourceProvider
) {
    /**
     * connectedSsid and ssid fill the text's format arguments in that order.
     */
    fun getWrongWifiNetworkDialogData(
        connectedSsid: String,
        ssid: String
    ) = ActionDialogData(
        true,
        resourceProvider.getString(R.string.android_prodConfig_wrongWiFi_text, connectedSsid, ssid),
        resourceProvider.getString(R.string.prodConfig_wrongWiFi_header),
        resourceProvider.getString(R.string.global_ok),
        actionPositiveData = DialogActionData.Generic
    )

    fun getDeviceNotFoundDialogData() = ActionDialogData(
        true,
        resourceProvider.getString(R.string.prodConfig_noDorvonixFound_text),
        resourceProvider.getString(R.string.prodConfig_noDorvonixFound_header),
        resourceProvider.getString(R.string.global_ok),
        actionPositiveData = DialogActionData.Generic
    )
}
