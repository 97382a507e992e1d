/*
 * Gson model of a status record holding two flags, brightness, hue and created/updated strings.
 */
package com.dorvonix.architecture.network.bean.twobject

import com.google.gson.annotations.SerializedName

/**
 * All six fields are nullable and have no defaults, so Kotlin callers must pass each one.
 */
data class Status(
    @SerializedName(value = "appStatus")
    var appStatus: Boolean?,
    @SerializedName(value = "brightness")
    var brightness: Int?,
    @SerializedName(value = "created")
    var created: String?,
    @SerializedName(value = "hue")
    var hue: Int?,
    @SerializedName(value = "status")
    var status: Boolean?,
    @SerializedName(value = "updated")
    var updated: String?,

)
