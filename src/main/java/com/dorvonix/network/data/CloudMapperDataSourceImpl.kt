/*
 * Maps each eithernet ApiResult.Failure to a fresh ErrorResponse and logs the steps through Timber
 * at error level. The two methods follow one pattern and differ only in the error body they read.
 * ErrorResponseApi gives status and message directly, while RuntimeFailureResponseRemote nests a
 * code and a description under error. HTTP failures fill in the code, status and message, network
 * and unknown failures set only errorNetwork, and API failures copy fields from the body.
 */
package com.dorvonix.network.data

import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.runtime.RuntimeFailureResponseRemote

import timber.log.Timber

class CloudMapperDataSourceImpl : CloudMapperDataSource {

    override suspend fun <T : ErrorResponseApi> getFailure(result: ApiResult.Failure<T>): ErrorResponse {

        // Each call builds a new ErrorResponse, and any field its branch does not set keeps the
        // class default.
        val mapToErrorResponse = ErrorResponse()
        when (result) {
            is ApiResult.Failure.HttpFailure -> {
                Timber.e("FAILURE:: HttpFailure ")
                mapToErrorResponse.statusInt = result.code
                Timber.e("FAILURE:: HttpFailure  ${result.code}")
                // Status stays null when the HTTP failure has no parsed error body.
                mapToErrorResponse.status = result.error?.status
                Timber.e("FAILURE:: HttpFailure  ${result.error?.message?.toString()}")
                // A missing body or message falls back to an empty string.
                mapToErrorResponse.message = result.error?.message?.toString() ?: ""

                // An internal server error is treated as a network error
                if (result.code == 500) mapToErrorResponse.errorNetwork = true
            }
            is ApiResult.Failure.NetworkFailure -> {
                mapToErrorResponse.errorNetwork = true
            }
            is ApiResult.Failure.UnknownFailure -> {
                mapToErrorResponse.errorNetwork = true
            }

            is ApiResult.Failure.ApiFailure -> {
                Timber.e("FAILURE:: ApiFailure ")

                // Only status is copied here, so statusInt and message keep their defaults.
                mapToErrorResponse.status = result.error?.status
            }

        }
        Timber.e("FAILURE:: Network  ${mapToErrorResponse.errorNetwork}   ")

        return mapToErrorResponse
    }

    override fun <T: RuntimeFailureResponseRemote> getRuntimeFailure(result: ApiResult.Failure<T>): ErrorResponse {

        val mapToErrorResponse = ErrorResponse()
        when (result) {
            is ApiResult.Failure.HttpFailure -> {
                Timber.e("FAILURE:: HttpFailure ")
                mapToErrorResponse.statusInt = result.code
                Timber.e("FAILURE:: HttpFailure  ${result.code}")
                // If error or its code is null, toString() gives the text "null", so the HTTP and
                // API branches never store a null status.
                mapToErrorResponse.status = result.error?.error?.code.toString()
                Timber.e("FAILURE:: HttpFailure  ${result.error?.error?.code}")
                mapToErrorResponse.message = result.error?.error?.description ?: ""

                // An internal server error is treated as a network error
                if (result.code == 500) mapToErrorResponse.errorNetwork = true
            }
            is ApiResult.Failure.NetworkFailure -> {
                mapToErrorResponse.errorNetwork = true
            }
            is ApiResult.Failure.UnknownFailure -> {
                mapToErrorResponse.errorNetwork = true
                // Only this method logs detail for an unknown failure, while getFailure sets the
                // flag without logging.
                Timber.e("FAILURE:: UnknownFailure: ${result.error.stackTrace}")
            }

            is ApiResult.Failure.ApiFailure -> {
                Timber.e("FAILURE:: ApiFailure ")
                mapToErrorResponse.status = result.error?.error?.code.toString()
                mapToErrorResponse.message = result.error?.error?.description ?: ""
            }
        }
        Timber.e("FAILURE:: Network  ${mapToErrorResponse.errorNetwork}   ")

        return mapToErrorResponse
    }


}
