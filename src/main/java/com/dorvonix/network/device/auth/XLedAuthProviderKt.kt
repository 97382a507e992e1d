/*
 * Registers an XLedAuthProvider in the Ktor Auth configuration and passes it the given persistence
 * and authenticator.
 */
@file:JvmName("XLedAuthProviderKt")

package com.dorvonix.network.device.auth

import io.ktor.client.plugins.auth.AuthConfig

fun AuthConfig.xled(
    persistence: SecretPersistence,
    clientAuthenticator: ClientAuthenticator
) {
    providers.add(
        XLedAuthProvider(
            persistence = persistence,
            clientAuthenticator = clientAuthenticator
        )
    )
}
