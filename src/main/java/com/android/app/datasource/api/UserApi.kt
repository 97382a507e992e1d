/*
 * Reads and updates the signed-in user's record. The paths start with "/", so Retrofit resolves
 * them from the host root and drops any path in the base URL. The fields=info query is fixed in
 * the GET path, and touch is sent as true or false.
 */
package com.android.app.datasource.api

import com.android.app.datasource.api.remote.user.PutUserRequest
import com.android.app.datasource.api.remote.user.UserRemote
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserApi {

    @Headers("Content-Type: application/json")
    @GET("/v2/users/me?fields=info")
    suspend fun getUserMe(): Response<UserRemote>

    @Headers("Content-Type: application/json")
    @PUT("/v2/users/me")
    suspend fun putUserMe(
        @Body request: PutUserRequest,
        @Query("touch") touch: Boolean,
    ): Response<UserRemote>
}
