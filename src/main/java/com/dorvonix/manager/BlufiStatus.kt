package com.dorvonix.manager

import blufi.espressif.response.BlufiStatusResponse

/**
 * The BluFi connection events that [BlufiManager.connectionStatus] carries to the onboarding
 * screens. Error values are the BLE/BluFi status codes.
 */
sealed class BlufiStatus {
    data object Connected : BlufiStatus()

    class Disconnected(val code: Int) : BlufiStatus()

    class ConnectionFailed(val error: Int) : BlufiStatus()

    data object FwVersionReceived : BlufiStatus()

    data object NetworksReceived : BlufiStatus()

    class PostConfigured(val success: BlufiStatusResponse) : BlufiStatus()

    class PostConfiguredFailed(val error: Int) : BlufiStatus()

    data object ForgotWifi : BlufiStatus()

    class ForgotWifiFailed(val errorCode: Int) : BlufiStatus()
}
