/*
 * Declares a serializable class that has no properties to hold data.
 */
package com.dorvonix.entities.remote.firebase

import kotlinx.serialization.Serializable

@Serializable
class FirebaseRemoteResponse {
}
