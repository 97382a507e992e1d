package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

/**
 * Both sections default to null, so payloads may omit either one.
 */
@Serializable
data class RuntimeObjectRemote(

    /**
     * Configuration section of the object.
     */
    val configuration: ConfigurationRemote? = null,

    /**
     * Status section of the object.
     */
    val status: StatusRemote? = null
)
