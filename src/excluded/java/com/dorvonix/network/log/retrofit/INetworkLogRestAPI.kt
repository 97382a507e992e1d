/*
 * Posts a MsgLog as the request body to the root of the base URL, with the token as a query
 * parameter; Call<Void> reads no response body.
 */
package com.dorvonix.network.log.retrofit

import com.dorvonix.logger.bean.MsgLog
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface INetworkLogRestAPI {
    @POST("/")
    fun sendLog(
        @Query("token") token: String,
        @Body log: MsgLog
    ): Call<Void>
}
