/*
 * Declares how a failed ApiResult becomes the app's ErrorResponse, with one method for each error
 * body type.
 */
package com.dorvonix.network.data

import com.slack.eithernet.ApiResult
import com.dorvonix.data.ErrorResponseApi
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.remote.runtime.RuntimeFailureResponseRemote

/**
 * getFailure and getRuntimeFailure always return a mapped ErrorResponse.
 */
interface CloudMapperDataSource {

    /**
     * Suspending, so callers must run it in a coroutine, unlike getRuntimeFailure below.
     */
    suspend fun <T : ErrorResponseApi> getFailure(result: ApiResult.Failure<T>): ErrorResponse
    fun <T : RuntimeFailureResponseRemote> getRuntimeFailure(result: ApiResult.Failure<T>): ErrorResponse


}
