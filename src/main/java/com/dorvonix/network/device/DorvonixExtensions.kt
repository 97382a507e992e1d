/*
 * Turns Ktor requests into DorvonixResult values and holds small helpers shared by the device
 * clients. The three safeExecute variants run an HttpStatement and decode its body as T. They map
 * 4xx and 5xx responses, I/O errors and decoding errors to ApiError subtypes instead of throwing.
 * The two device variants also check a success flag in the decoded reply. The attribute helpers
 * store and read a MAC address and a DeviceFamily under private keys, so writes and reads both go
 * through this object.
 */
package com.dorvonix.network.device

import com.dorvonix.network.device.models.DeviceFamily
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.remote.DeviceCodeRemote
import com.dorvonix.network.device.models.remote.DeviceResultRemote

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.UserAgent
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes

import java.io.IOException

import kotlinx.serialization.SerializationException

object DorvonixExtensions {

    private const val FAMILY = "FAMILY"
    private const val MAC_ADDRESS_KEY = "MAC_ADDRESS"

    /**
     * Reading the body is what sends the request. The 4xx and 5xx catches only fire when the
     * client has expectSuccess set, as the clients built in NetworkContainer do. Exceptions other
     * than the four caught types propagate to the caller.
     */
    suspend inline fun <reified T> HttpStatement.safeExecute(): DorvonixResult<T, ApiError> = try {

        val response = body<T>()

        DorvonixResult.Success(response)
    } catch (error: ClientRequestException) {

        val code = error.response.status.value
        // The body is read as text so the Failure keeps the server's message next to the status
        // code.
        val response = error.response.bodyAsText()
        val httpError = ApiError.Http(code, response)
        DorvonixResult.Failure(httpError)
    } catch (error: ServerResponseException) {

        val code = error.response.status.value
        val response = error.response.bodyAsText()
        val httpError = ApiError.Http(code, response)
        DorvonixResult.Failure(httpError)
    } catch (error: IOException) {

        // The original throwable is kept so callers can still inspect the cause.
        val networkError = ApiError.Network(error)
        DorvonixResult.Failure(networkError)
    } catch (error: SerializationException) {

        // No detail is kept here, so a Serialization failure cannot say which field failed.
        val serializationError = ApiError.Serialization()
        DorvonixResult.Failure(serializationError)
    }

    /**
     * Works like safeExecute, but a reply that decodes yet reports isSuccess false becomes a
     * DeviceApiError.FunctionalError carrying the reply's code.
     */
    suspend inline fun <reified T : DeviceCodeRemote> HttpStatement.safeExecuteForDeviceV1(): DorvonixResult<T, ApiError> =
        try {

            val response = body<T>()

            // A parsed reply may still report a device-side failure code
            if (response.isSuccess) {
                DorvonixResult.Success(response)
            } else {
                DorvonixResult.Failure(DeviceApiError.FunctionalError(response.code))
            }
        } catch (error: ClientRequestException) {

            val code = error.response.status.value
            val response = error.response.bodyAsText()
            val httpError = ApiError.Http(code, response)
            DorvonixResult.Failure(httpError)
        } catch (error: ServerResponseException) {

            val code = error.response.status.value
            val response = error.response.bodyAsText()
            val httpError = ApiError.Http(code, response)
            DorvonixResult.Failure(httpError)
        } catch (error: IOException) {

            val networkError = ApiError.Network(error)
            DorvonixResult.Failure(networkError)
        } catch (error: SerializationException) {

            val serializationError = ApiError.Serialization()
            DorvonixResult.Failure(serializationError)
        }

    /**
     * Same flow as the V1 variant, but success is read through isSuccess() and the failure code
     * sits inside the reply's result object.
     */
    suspend inline fun <reified T : DeviceResultRemote> HttpStatement.safeExecuteForDeviceV2(): DorvonixResult<T, ApiError> =
        try {

            val response = body<T>()

            if (response.isSuccess()) {
                DorvonixResult.Success(response)
            } else {
                // If the reply has no result object, the FunctionalError carries a null code.
                DorvonixResult.Failure(DeviceApiError.FunctionalError(response.result?.code))
            }
        } catch (error: ClientRequestException) {

            val code = error.response.status.value
            val response = error.response.bodyAsText()
            val httpError = ApiError.Http(code, response)
            DorvonixResult.Failure(httpError)
        } catch (error: ServerResponseException) {

            val code = error.response.status.value
            val response = error.response.bodyAsText()
            val httpError = ApiError.Http(code, response)
            DorvonixResult.Failure(httpError)
        } catch (error: IOException) {

            val networkError = ApiError.Network(error)
            DorvonixResult.Failure(networkError)
        } catch (error: SerializationException) {

            val serializationError = ApiError.Serialization()
            DorvonixResult.Failure(serializationError)
        }

    fun Attributes.setMacAddress(macAddress: String) = put(
        key = AttributeKey(MAC_ADDRESS_KEY),
        value = macAddress
    )

    /**
     * Returns null when no MAC address was stored on these attributes.
     */
    fun Attributes.getMacAddress(): String? = getOrNull(AttributeKey(MAC_ADDRESS_KEY))

    fun Attributes.setFamily(macAddress: DeviceFamily) = put(
        key = AttributeKey(FAMILY),
        value = macAddress
    )

    /**
     * Returns null when no family was set.
     */
    fun Attributes.getFamily(): DeviceFamily? = getOrNull(AttributeKey(FAMILY))

    /**
     * MUSIC maps to the xmusic path segment and every other family maps to xled.
     */
    fun DeviceFamily.toPath() = when (this) {
        DeviceFamily.MUSIC -> "xmusic"
        else -> "xled"
    }

    /**
     * Sets a fixed User-Agent string on every request made by a client built with this config.
     */
    fun HttpClientConfig<*>.dorvonixUserAgent() = install(UserAgent) {
        agent = "TW/Android"
    }
}
