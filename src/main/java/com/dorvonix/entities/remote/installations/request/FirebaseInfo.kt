package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.Serializable

/**
 * Body of the firebase/token calls: the device's push token.
 */
@Serializable
data class FirebaseInfo(
    val token: String
)
