/*
 * Completes a login call and verifies the device's challenge answer before accepting it.
 * Security.calculateChallange derives the expected value locally from the seed and key, and that
 * value is compared with the body's challengeResponse. Only a match is reported as success.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.getBody
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.LoginResponse
import com.dorvonix.network.xled.client.XLedResource
import com.dorvonix.security.Security
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend fun login(
    request: Deferred<Response<LoginResponse>>,
    callback: (XLedResource<LoginResponse>) -> Unit,
    challengeSeed: String,
    challengeKey: String
) {
    try {
        val response = request.await()
        val body = response.getBody()
        // No code 1000 check happens in this function. Success rests on the challenge match alone.
        if (body == null) {
            // Unlike the other endpoints, a missing body reports the raw error body text, falling
            // back to the HTTP status message when that is absent.
            callback(XLedResource.error(response.errorBody()?.string() ?: response.message()))
        } else {
            val challange = Security.calculateChallange(challengeSeed, challengeKey)
            // The comparison ignores letter case, so a reply that differs only in case still
            // passes.
            if (!body.challengeResponse.equals(challange, ignoreCase = true)) {
                callback(XLedResource.errorWithMessage("Challenge failed"))
            } else {
                callback(XLedResource.success(body))
            }
        }
    } catch (e: Exception) {
        Logger.getInstance().log("NetworkError", "NetworkCallError /xmusic/v1/login message : ${e.message} with stacktrace ${e.stackTrace.toJson()}", LogLevel.ERROR)
        callback(XLedResource.error("NetworkCallError /xmusic/v1/login"))
    }
}
