/*
 * Gson model of one indexed point with a t value and x, y, z doubles; every field is nullable, so
 * any may be absent.
 */
package com.dorvonix.model.network.base.mapping

import com.google.gson.annotations.SerializedName

data class Coordinate(
    @SerializedName("idx")
    var idx: Int?,
    @SerializedName("t")
    var t: Int?,
    @SerializedName("x")
    var x: Double?,
    @SerializedName("y")
    var y: Double?,
    @SerializedName("z")
    var z: Double?
)
