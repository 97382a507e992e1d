/*
 * Holds one configuration record for kotlinx.serialization; every property defaults to null, so
 * fields absent from the input decode without error.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

/**
 * The devices and users lists may themselves hold null entries, so check each element before use.
 */
@Serializable
data class ConfigurationRemote(
        val devices: List<DevicesItemRemote?>? = null,
        val ledProfile: String? = null,
        val name: String? = null,
        val ledCount: Int? = null,
        val id: Int? = null,
        val family: String? = null,
        val ownerId: Int? = null,
        val uuid: String? = null,
        val users: List<Int?>? = null,
        val info: InfoRemote? = null,
        val installationId: Int? = null
)
