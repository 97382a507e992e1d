/*
 * Builds the shared Ktor clients for device calls. One base client carries JSON content
 * negotiation, status checking and the user agent. baseClient wraps it without authentication.
 * initHttpClient derives a copy with the xled Auth provider and stores it in client.
 */
package com.dorvonix.network.device

import com.dorvonix.network.device.DorvonixExtensions.dorvonixUserAgent
import com.dorvonix.network.device.auth.ClientAuthenticator
import com.dorvonix.network.device.auth.SecretPersistence
import com.dorvonix.network.device.auth.xled

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

object NetworkContainer {

    private const val DEBUGGABLE = false

    private val serializer = Json {
        isLenient = true
        prettyPrint = true
        // Unknown keys in replies are skipped instead of making decoding fail.
        ignoreUnknownKeys = true
    }

    private val baseKtorClient = HttpClient(CIO) {
        // Non-2xx responses throw, which safeExecute turns into ApiError.Http.
        expectSuccess = true
        dorvonixUserAgent()

        install(ContentNegotiation) {
            json(serializer)
        }

        install(Logging) {
            level = if (DEBUGGABLE) LogLevel.ALL else LogLevel.NONE
        }
    }

    val baseClient = DorvonixHttpClient(baseKtorClient)

    private fun buildAuthenticatedClient(persistence: SecretPersistence): HttpClient {
        val authenticator = ClientAuthenticator(persistence = persistence)
        return baseKtorClient.config {
            install(Auth) {
                xled(persistence = persistence, clientAuthenticator = authenticator)
            }
        }
    }

    /**
     * Reading this before initHttpClient throws UninitializedPropertyAccessException, and a later
     * call replaces the stored client.
     */
    lateinit var client: DorvonixHttpClient

    fun initHttpClient(persistence: SecretPersistence) {

        val client = buildAuthenticatedClient(persistence)

        this.client = DorvonixHttpClient(client)
    }
}
