/*
 * Gson-mapped pair of a nullable TwObject "device" and a nullable integer "part".
 */
package com.dorvonix.architecture.network.bean.twobject

import com.google.gson.annotations.SerializedName

data class Device(

    @SerializedName("device")
    var device: TwObject? = null,
    @SerializedName("part")
    var part: Int? = null

)
