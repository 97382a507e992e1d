/*
 * Device-side failures reported in replies that otherwise decoded successfully.
 */
package com.dorvonix.network.device

sealed class DeviceApiError : ApiError() {

    class FunctionalError(val code: Int?) : DeviceApiError()
}
