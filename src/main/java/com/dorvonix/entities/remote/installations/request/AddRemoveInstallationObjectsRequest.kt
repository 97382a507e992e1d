/*
 * Serializable request that applies one action, add or remove, to a list of integer object ids.
 */
package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddRemoveInstallationObjectsRequest(
    val action: Action,
    val objectIds: List<Int>
) {
    @Serializable
    enum class Action {
        /**
         * Serialized as "add", not the constant name "ADD".
         */
        @SerialName("add")
        ADD,
        @SerialName("remove")
        REMOVE
    }
}
