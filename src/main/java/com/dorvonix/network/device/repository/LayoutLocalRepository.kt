/*
 * Sends a device layout as a JSON POST and turns the outcome into a DorvonixResult. uploadLayout
 * serializes the layout with the mapper, builds the request against the device's URL and runs it
 * through the shared client's HttpStatement. HTTP, network and parsing exceptions become ApiError
 * failures, and a parsed reply that reports no success becomes a FunctionalError. A final pass
 * turns FunctionalError code 1001 back into a success.
 */
package com.dorvonix.network.device.repository

import com.dorvonix.network.device.ApiError
import com.dorvonix.network.device.DeviceApiError
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.network.device.DorvonixExtensions.setFamily
import com.dorvonix.network.device.DorvonixExtensions.setMacAddress
import com.dorvonix.network.device.DorvonixHttpClient
import com.dorvonix.network.device.mappers.DeviceLayoutMapper
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.entity.LayoutEntity
import com.dorvonix.network.device.models.remote.DeviceCodeRemote
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import java.io.IOException
import kotlinx.serialization.SerializationException

class LayoutLocalRepository internal constructor(private val api: DorvonixHttpClient = NetworkContainer.client,
                            private val mapper: DeviceLayoutMapper = DeviceLayoutMapper()
) {
    suspend fun uploadLayout(device: Device, layout: LayoutEntity): DorvonixResult<DeviceCodeRemote, ApiError> {
        val json = mapper.toJson(layout)
        val requestUrl = api.buildUrl(device, "v1/led/layout/full")
        val builder = HttpRequestBuilder().apply {
            url.takeFrom(requestUrl)
            contentType(ContentType.Application.Json)
            // The MAC address and family go into the request attributes; they are not written into
            // the body.
            attributes.setMacAddress(device.macAddress)
            attributes.setFamily(device.family)
            setBody(json)
            method = HttpMethod.Post
        }
        // The request is only sent when body() is called inside the try below, so any exception
        // from sending it reaches the catch blocks.
        val statement = HttpStatement(builder, api.client)

        val res: DorvonixResult<DeviceCodeRemote, ApiError> = try {
            DorvonixResult.Success(statement.body<DeviceCodeRemote>())
        } catch (e: ClientRequestException) {
            // Ktor throws ClientRequestException for 4xx and ServerResponseException for 5xx; both
            // keep the status number and the raw body text, for example 404 with the device's
            // text.
            val status = e.response.status.value
            DorvonixResult.Failure(ApiError.Http(status, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            val status = e.response.status.value
            DorvonixResult.Failure(ApiError.Http(status, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            // The exception's details are dropped; only the kind of failure is reported.
            DorvonixResult.Failure(ApiError.Serialization())
        }

        // A device reply that isn't a success becomes a functional error (code 1001 is then treated as success)
        val normalized =
            if (res is DorvonixResult.Success && !res.value.isSuccess) {
                DorvonixResult.Failure(DeviceApiError.FunctionalError(res.value.code))
            } else res

        // If the reply parses but isSuccess is false and the code is 1001, it first becomes
        // FunctionalError(1001). Here it becomes a new DeviceCodeRemote built from that code
        // alone. Any other code stays a Failure.
        return when (normalized) {
            is DorvonixResult.Success -> DorvonixResult.Success(normalized.value)
            is DorvonixResult.Failure -> {
                val err = normalized.value
                if (err is DeviceApiError.FunctionalError && err.code == 1001) {
                    DorvonixResult.Success(DeviceCodeRemote(err.code))
                } else {
                    DorvonixResult.Failure(err)
                }
            }
        }
    }
}
