/*
 * Reads and writes a device's Art-Net and OSC settings over the local network through the shared
 * HTTP client. Each request tags its attributes with the device's MAC address and family. Each
 * outcome is folded into a DorvonixResult: Ktor client and server response errors, I/O errors and
 * serialization errors become ApiError failures. A parsed body whose isSuccess() is false becomes
 * a FunctionalError carrying the device's result code. Reads pass the remote model through the
 * mapper to an entity. Writes are two ordered POSTs: the first obtains a challenge, and the second
 * sends the mapped settings with a hash built from that challenge.
 */
package com.dorvonix.network.device.repository

import com.dorvonix.network.device.DorvonixExtensions.setFamily
import com.dorvonix.network.device.DorvonixExtensions.setMacAddress
import com.dorvonix.network.device.ApiError
import com.dorvonix.network.device.DeviceApiError
import com.dorvonix.network.device.HashExtensions.sha256
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.network.device.DorvonixHttpClient
import com.dorvonix.network.device.mappers.MediaLightControlMapper
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.models.entity.ArtNetConfigEntity
import com.dorvonix.network.device.models.entity.OscEntity
import com.dorvonix.network.device.models.remote.DeviceArtNetRemote
import com.dorvonix.network.device.models.remote.DeviceResultRemote
import com.dorvonix.network.device.models.remote.OscRemote
import com.dorvonix.network.device.models.remote.SetArtNetConfigRequest
import com.dorvonix.network.device.models.remote.SetArtNetConfigResponse
import com.dorvonix.network.device.models.remote.SetOscRequest
import com.dorvonix.network.device.models.remote.SetOscResponse

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

import java.io.IOException

import kotlinx.serialization.SerializationException

/**
 * Local-network access to a device's Art-Net and OSC settings. Every call returns a DorvonixResult
 * and never throws for HTTP, I/O or parse errors, which become ApiError values.
 */
class MediaLightControlLocalRepository internal constructor(
    private val api: DorvonixHttpClient = NetworkContainer.client,
    private val mapper: MediaLightControlMapper = MediaLightControlMapper()
) {
    /**
     * Joins name, the MAC address with colons stripped, and the challenge with no separator, then
     * hashes the result with the sha256 extension. For example, "Lamp", "AA:BB:CC:DD:EE:FF" and
     * "x1" hash the string "LampAABBCCDDEEFFx1", so the order of the three parts matters.
     */
    private fun generateHash(name: String, macAddress: String, challenge: String): String {
        return listOf(name, macAddress.replace(":", ""), challenge).joinToString("").sha256()
    }

    /**
     * Posts one Art-Net request to v2/artnet/config and yields the parsed response only when the
     * device itself reports success. setArtNetConfig calls it twice: once for the challenge and
     * once for the real settings.
     */
    private suspend fun sendArtNetConfig(device: Device, value: SetArtNetConfigRequest): DorvonixResult<SetArtNetConfigResponse, ApiError> {
        val url = api.buildUrl(device, "v2/artnet/config")
        val statement = api.client.preparePost(url) {
            contentType(ContentType.Application.Json)
            // The MAC address and family ride in request attributes rather than in the URL, which
            // comes from buildUrl.
            attributes.setMacAddress(device.macAddress)
            attributes.setFamily(device.family)
            setBody(value)
        }
        // Both response exception types carry the response, so the status code and body text are
        // kept in ApiError.Http. An IOException keeps its cause, while a serialization failure
        // keeps no detail.
        val sendResult: DorvonixResult<SetArtNetConfigResponse, ApiError> = try {
            DorvonixResult.Success(statement.body<SetArtNetConfigResponse>())
        } catch (e: ClientRequestException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            DorvonixResult.Failure(ApiError.Serialization())
        }
        // A parsed body is not enough on its own; its isSuccess() decides. If that is false, the
        // result is a FunctionalError with result?.code, which is null when the body has no
        // result.
        return when (sendResult) {
            is DorvonixResult.Failure -> sendResult
            is DorvonixResult.Success -> {
                if (sendResult.value.isSuccess()) {
                    return sendResult
                } else {
                    return DorvonixResult.Failure(DeviceApiError.FunctionalError(sendResult.value.result?.code))
                }
            }
        }
    }
    /**
     * Same path as sendArtNetConfig, but for v2/osc with the OSC request and response types, so
     * changes to error handling must be made in both.
     */
    private suspend fun sendOsc(device: Device, value: SetOscRequest): DorvonixResult<SetOscResponse, ApiError> {
        val url = api.buildUrl(device, "v2/osc")
        val statement = api.client.preparePost(url) {
            contentType(ContentType.Application.Json)
            attributes.setMacAddress(device.macAddress)
            attributes.setFamily(device.family)
            setBody(value)
        }
        val sendResult: DorvonixResult<SetOscResponse, ApiError> = try {
            DorvonixResult.Success(statement.body<SetOscResponse>())
        } catch (e: ClientRequestException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            DorvonixResult.Failure(ApiError.Serialization())
        }
        return when (sendResult) {
            is DorvonixResult.Failure -> sendResult
            is DorvonixResult.Success -> {
                if (sendResult.value.isSuccess()) {
                    return sendResult
                } else {
                    return DorvonixResult.Failure(DeviceApiError.FunctionalError(sendResult.value.result?.code))
                }
            }
        }
    }

    /**
     * Issues a GET with no body and maps a successful, device-approved response to an
     * ArtNetConfigEntity.
     */
    suspend fun getArtNetConfig(device: Device): DorvonixResult<ArtNetConfigEntity, ApiError> {
        val url = api.buildUrl(device, "v2/artnet/config")
        val statement = api.client.prepareGet(url) {
            attributes.setMacAddress(device.macAddress)
            attributes.setFamily(device.family)
        }
        val getResult: DorvonixResult<DeviceArtNetRemote, ApiError> = try {
            DorvonixResult.Success(statement.body<DeviceArtNetRemote>())
        } catch (e: ClientRequestException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            DorvonixResult.Failure(ApiError.Serialization())
        }
        // The failure is rebuilt rather than returned as is, because its success type,
        // DeviceArtNetRemote, differs from this method's ArtNetConfigEntity.
        return when(val result = getResult) {
            is DorvonixResult.Failure -> DorvonixResult.Failure(result.value)
            is DorvonixResult.Success -> {
                if (result.value.isSuccess()) {
                    DorvonixResult.Success(mapper.fromRemote(result.value))
                } else DorvonixResult.Failure(DeviceApiError.FunctionalError(result.value.result?.code))
            }
        }
    }

    /**
     * Same path as getArtNetConfig, against v2/osc, mapping OscRemote to OscEntity.
     */
    suspend fun getOsc(device: Device): DorvonixResult<OscEntity, ApiError> {
        val url = api.buildUrl(device, "v2/osc")
        val statement = api.client.prepareGet(url) {
            attributes.setMacAddress(device.macAddress)
            attributes.setFamily(device.family)
        }
        val getResult: DorvonixResult<OscRemote, ApiError> = try {
            DorvonixResult.Success(statement.body<OscRemote>())
        } catch (e: ClientRequestException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: ServerResponseException) {
            DorvonixResult.Failure(ApiError.Http(e.response.status.value, e.response.bodyAsText()))
        } catch (e: IOException) {
            DorvonixResult.Failure(ApiError.Network(e))
        } catch (e: SerializationException) {
            DorvonixResult.Failure(ApiError.Serialization())
        }
        // As in getArtNetConfig, the failure is rewrapped so its success type matches OscEntity.
        return when(val result = getResult) {
            is DorvonixResult.Failure -> DorvonixResult.Failure(result.value)
            is DorvonixResult.Success -> {
                if (result.value.isSuccess()) {
                    DorvonixResult.Success(mapper.fromRemote(result.value))
                } else DorvonixResult.Failure(DeviceApiError.FunctionalError(result.value.result?.code))
            }
        }
    }

    /**
     * Writes settings in two ordered requests: a start request carrying only the hash of an empty
     * string, then the mapped settings hashed with the challenge from the first reply.
     */
    suspend fun setArtNetConfig(device: Device, deviceName: String, value: ArtNetConfigEntity): DorvonixResult<DeviceResultRemote, ApiError> {
        // Mapping happens before any request is sent, so the entity is converted even if the first
        // step later fails.
        val mappedData = mapper.toRemote(value)

        // - --------------- -----Step #1 ---------- ---------------
        val startRequest = SetArtNetConfigRequest(
            hash = "".sha256()
        )
        // If the start request fails for any reason, including a device-reported failure, that
        // failure is returned and the second request is never sent.
        val startConfigResponse = sendArtNetConfig(device, startRequest)
        return when (startConfigResponse) {
            is DorvonixResult.Failure -> startConfigResponse
            is DorvonixResult.Success -> {
                // A missing challenge falls back to an empty string, so the hash is then built
                // from the name and MAC address alone.
                val challenge = startConfigResponse.value.challenge ?: ""

                // - --------------- -----Step #2 ---------- ---------------
                sendArtNetConfig(
                    device,
                    mappedData.copy(
                        hash = generateHash(deviceName, device.macAddress, challenge)
                    )
                )
            }
        }
    }

    /**
     * Same two-step write as setArtNetConfig, using the OSC request type and endpoint.
     */
    suspend fun setOsc(device: Device, deviceName: String, value: OscEntity): DorvonixResult<DeviceResultRemote, ApiError> {
        val mappedData = mapper.toRemote(value)

        // The start request sets only the hash, so every other field keeps the default from
        // SetOscRequest.
        val startRequest = SetOscRequest(
            hash = "".sha256()
        )
        // - --------------- -----Step #1 ---------- ---------------
        val startConfigResponse = sendOsc(device, startRequest)
        // A failed first step is returned directly, and the settings are not sent.
        return when (startConfigResponse) {
            is DorvonixResult.Failure -> startConfigResponse
            is DorvonixResult.Success -> {
                // As in setArtNetConfig, a null challenge becomes an empty string before hashing
                // with deviceName and the device's MAC address.
                val challenge = startConfigResponse.value.challenge ?: ""
                // - --------------- -----Step #2 ---------- ---------------
                sendOsc(
                    device,
                    mappedData.copy(hash = generateHash(deviceName, device.macAddress, challenge))
                )
            }
        }
    }
}
