/*
 * One entry of the results list in both mapping responses, pairing sensor number lists with a
 * Coordinate layout and an orientation string.
 */
package com.dorvonix.model.network.base.mapping

import com.dorvonix.database.entities.Coordinate

import com.google.gson.annotations.SerializedName

/**
 * Only accelerometer has a default, so Kotlin callers must pass the other three.
 */
data class Layout (
        @SerializedName("accelerometer")
        var accelerometer: List<Double>? = null,
        @SerializedName("attitude")
        var attitude: List<Double>?,
        @SerializedName("layout")
        var layout: List<Coordinate>?,
        @SerializedName("orientation")
        var orientation: String?
)
