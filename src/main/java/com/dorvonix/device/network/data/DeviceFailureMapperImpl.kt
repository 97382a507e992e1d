/*
 * Builds an ErrorResponse from an eithernet failure or a device code, logging each failure kind.
 * HttpFailure and ApiFailure fill the status from the device code in the error body, while network
 * failures only set errorNetwork.
 */
package com.dorvonix.device.network.data

import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import timber.log.Timber

class DeviceFailureMapperImpl : DeviceFailureMapper {

    override fun <T : DeviceCodeRemote> getFailure(result: ApiResult.Failure<T>): ErrorResponse {
        val error = ErrorResponse()
        when (result) {
            is ApiResult.Failure.HttpFailure -> {
                Timber.e("FAILURE:: HttpFailure ")

                error.statusInt = result.code
                Timber.e("FAILURE:: HttpFailure " + " " + result.code)

                // If the error body is null, status becomes the text "null", because toString is
                // called on a null code.
                val deviceCodeRemote = result.error as DeviceCodeRemote?
                error.status = deviceCodeRemote?.code.toString()
                // A 500 is also flagged as a network error, so callers see it the same way as a
                // NetworkFailure.
                if (result.code == 500) {
                    error.errorNetwork = true
                }
            }
            is ApiResult.Failure.ApiFailure -> {
                Timber.e("FAILURE:: ApiFailure ")

                val deviceCodeRemote = result.error as DeviceCodeRemote?
                error.status = deviceCodeRemote?.code.toString()
            }
            is ApiResult.Failure.NetworkFailure -> {
                Timber.e("FAILURE:: NetworkFailure ")
                error.errorNetwork = true
            }
            is ApiResult.Failure.UnknownFailure -> {
                Timber.e("FAILURE:: UnknownFailure ")
            }

        }
        Timber.e("FAILURE:: Network " + " " + error.errorNetwork + "   ")

        return error
    }

    override fun <T : DeviceCodeRemote> getFailureWithCode(value: T): ErrorResponse {
        val error = ErrorResponse()
        // A null code maps to 0; a remote with code 404 gives statusInt 404.
        error.statusInt = value.code ?: 0
        return error
    }

}
