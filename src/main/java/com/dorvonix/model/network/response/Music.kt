/*
 * Holds music state read from snake_case JSON keys, with the integer fields active, enabled and
 * current_driverset beside the driver string.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter defaults to null, Kotlin also emits a no-argument constructor.
 */
data class Music(
    @SerializedName("active")
    var active: Int? = null,
    @SerializedName("current_driver")
    var currentDriver: String? = null,
    @SerializedName("current_driverset")
    var currentDriverset: Int? = null,
    @SerializedName("enabled")
    var enabled: Int? = null
)
