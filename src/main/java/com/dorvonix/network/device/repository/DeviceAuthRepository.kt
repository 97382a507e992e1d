/*
 * Runs three HTTP calls against a device (reading its gestalt, logging in with a challenge, and
 * verifying a token), each returning a DorvonixResult instead of throwing. Each method builds the
 * device URL through the client, tags the request with the device's MAC address and family,
 * executes it on the wrapped Ktor client and decodes the body. HTTP status, I/O and decoding
 * exceptions become ApiError failures. A decoded response whose isSuccess is false becomes a
 * DeviceApiError.FunctionalError with its code. The class keeps no state between calls beyond the
 * injected client.
 */
package com.dorvonix.network.device.repository

import com.dorvonix.network.device.ApiError
import com.dorvonix.network.device.DeviceApiError
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.network.device.DorvonixExtensions
import com.dorvonix.network.device.DorvonixHttpClient
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.remote.DeviceCodeRemote
import com.dorvonix.network.device.models.remote.DeviceGestaltRemote
import com.dorvonix.network.device.models.remote.DeviceLoginRequest
import com.dorvonix.network.device.models.remote.DeviceLoginResponse
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException

/**
 * Defaults to the shared NetworkContainer.baseClient; passing another DorvonixHttpClient changes
 * the client that all three methods use.
 */
class DeviceAuthRepository(
    private val client: DorvonixHttpClient = NetworkContainer.baseClient
) {
    suspend fun getGestalt(device: Device): DorvonixResult<DeviceGestaltRemote, ApiError> {
        // The inner try only rethrows cancellation, after Ktor's unwrapCancellationException, so
        // it escapes as an exception; the outer catches map just the four listed types, and any
        // other exception propagates to the caller.
        val result: DorvonixResult<DeviceGestaltRemote, ApiError> = try {
            try {
                val requestUrl = client.buildUrl(device, "/v1/gestalt")
                val builder = HttpRequestBuilder().apply {
                    // takeFrom copies every URL part from the built URL into this builder.
                    url.takeFrom(requestUrl)
                    with(DorvonixExtensions) {
                        // Ktor request attributes are not sent over the wire; they carry the MAC
                        // address and family for code in the client pipeline that reads them.
                        attributes.setMacAddress(device.macAddress)
                        attributes.setFamily(device.family)
                    }
                    method = HttpMethod.Get
                }
                // HttpStatement executes the builder on the underlying Ktor client and decodes the
                // body into DeviceGestaltRemote; a decode failure reaches the
                // SerializationException branch.
                DorvonixResult.Success(HttpStatement(builder, client.client).body<DeviceGestaltRemote>())
            } catch (e: CancellationException) {
                throw e.unwrapCancellationException()
            }
        } catch (e: ClientRequestException) {
            // A 4xx response keeps both status and body text, so a 404 becomes Http(404, body);
            // this reads the response body a second time.
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            // 5xx responses are mapped the same way as 4xx.
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            // Connection and read failures keep the original IOException as the cause.
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            // The serialization exception itself is dropped; only the error kind survives.
            DorvonixResult.Failure(ApiError.Serialization())
        }
        // The device reports functional errors through the code field of a successful response
        if (result is DorvonixResult.Success && !result.value.isSuccess) {
            return DorvonixResult.Failure(DeviceApiError.FunctionalError(result.value.code))
        }
        // Catch-block failures and responses that report success pass through unchanged.
        return result
    }

    /**
     * Sends the challenge wrapped in a DeviceLoginRequest as a POST, with the same exception
     * mapping and functional-error check as getGestalt.
     */
    suspend fun login(device: Device, challenge: String): DorvonixResult<DeviceLoginResponse, ApiError> {
        val result: DorvonixResult<DeviceLoginResponse, ApiError> = try {
            try {
                val requestUrl = client.buildUrl(device, "/v1/login")
                val builder = HttpRequestBuilder().apply {
                    url.takeFrom(requestUrl)
                    // Declares the body set below as JSON.
                    contentType(ContentType.Application.Json)
                    with(DorvonixExtensions) {
                        attributes.setMacAddress(device.macAddress)
                        attributes.setFamily(device.family)
                    }
                    setBody(DeviceLoginRequest(challenge))
                    method = HttpMethod.Post
                }
                DorvonixResult.Success(HttpStatement(builder, client.client).body<DeviceLoginResponse>())
            } catch (e: CancellationException) {
                throw e.unwrapCancellationException()
            }
        } catch (e: ClientRequestException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            DorvonixResult.Failure(ApiError.Serialization())
        }
        // As in getGestalt, a decoded login response can still be a failure through its code
        // field.
        if (result is DorvonixResult.Success && !result.value.isSuccess) {
            return DorvonixResult.Failure(DeviceApiError.FunctionalError(result.value.code))
        }
        return result
    }

    /**
     * Sends the token only in a header on a POST and decodes a DeviceCodeRemote, using the same
     * error mapping as the other two methods.
     */
    suspend fun verify(device: Device, token: String): DorvonixResult<DeviceCodeRemote, ApiError> {
        val result: DorvonixResult<DeviceCodeRemote, ApiError> = try {
            try {
                val requestUrl = client.buildUrl(device, "/v1/verify")
                val builder = HttpRequestBuilder().apply {
                    url.takeFrom(requestUrl)
                    contentType(ContentType.Application.Json)
                    with(DorvonixExtensions) {
                        attributes.setMacAddress(device.macAddress)
                        attributes.setFamily(device.family)
                    }
                    // The token travels as the X-Auth-Token header value, exactly as given.
                    header("X-Auth-Token", token)
                    method = HttpMethod.Post
                }
                DorvonixResult.Success(HttpStatement(builder, client.client).body<DeviceCodeRemote>())
            } catch (e: CancellationException) {
                throw e.unwrapCancellationException()
            }
        } catch (e: ClientRequestException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            DorvonixResult.Failure(ApiError.Serialization())
        }
        // A verify response that decodes but reports failure yields FunctionalError with its code.
        if (result is DorvonixResult.Success && !result.value.isSuccess) {
            return DorvonixResult.Failure(DeviceApiError.FunctionalError(result.value.code))
        }
        return result
    }
}
