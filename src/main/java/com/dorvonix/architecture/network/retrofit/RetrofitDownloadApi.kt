/*
 * Fetches any absolute URL as a streamed raw body, which the caller must read and close.
 */
package com.dorvonix.architecture.network.retrofit

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface RetrofitDownloadApi {
    @Streaming
    @GET
    suspend fun downloadUrl(@Url contentUrl: String): Response<ResponseBody>?
}
