/*
 * Connects device token authentication to the Ktor Auth plugin. Each request carries an
 * X-Auth-Token header, looked up by the MAC address kept in the request attributes. When the
 * plugin asks for a refresh, the provider rebuilds a Device from the failed request and runs
 * ClientAuthenticator again. The next header lookup then reads the token that run persisted.
 */
package com.dorvonix.network.device.auth

import com.dorvonix.network.device.DorvonixExtensions.getFamily
import com.dorvonix.network.device.DorvonixExtensions.getMacAddress
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DeviceFamily
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.auth.HttpAuthHeader

internal class XLedAuthProvider(
    private val persistence: SecretPersistence,
    private val clientAuthenticator: ClientAuthenticator

) : AuthProvider {
    @Deprecated("Please use sendWithoutRequest function instead")
    override
    val sendWithoutRequest: Boolean
        get() {
            // Reading this deprecated property throws, so only the overload that takes a request
            // gives an answer.
            throw IllegalStateException("Deprecated")
        }

    /**
     * Returning true adds the header up front instead of waiting for a 401 challenge.
     */
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean {
        return true
    }

    override fun isApplicable(auth: HttpAuthHeader): Boolean = true

    override suspend fun addRequestHeaders(
        request: HttpRequestBuilder,
        authHeader: HttpAuthHeader?
    ) {
        // Requests with no MAC attribute are sent without a token header.
        val macAddress = request.attributes.getMacAddress() ?: return
        val token = persistence.getToken(macAddress)
        request.headers {
            // Removing the header first leaves a single X-Auth-Token instead of appending a
            // duplicate.
            if (contains("X-Auth-Token")) {
                remove("X-Auth-Token")
            }
            append("X-Auth-Token", token)
        }
    }

    override suspend fun refreshToken(response: HttpResponse): Boolean {
        // Missing attributes fall back to the DORVONIX family and an empty MAC; authentication
        // itself reads the MAC from the gestalt reply.
        val family = response.request.attributes.getFamily() ?: DeviceFamily.DORVONIX
        val currentDevice = Device(
            family = family,
            firmwareVersion = "",
            ipAddress = response.request.url.host,
            macAddress = response.request.attributes.getMacAddress() ?: ""
        )
        return clientAuthenticator.authenticate(currentDevice) != null
    }
}
