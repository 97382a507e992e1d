/*
 * Gson model that pairs an arrangement string with optional slider colors and an optional scene.
 */
package com.dorvonix.architecture.network.bean.twobject

import com.google.gson.annotations.SerializedName
import com.dorvonix.sceneeditor.model.scene.Scene

/**
 * Only arrangement must be passed; the other two fields default to null.
 */
data class MetaInfo(
    @SerializedName(value = "arrangement")
    var arrangement: String?,
    @SerializedName(value = "sl_color")
    var sliderColors: SliderColors? = null,
    @SerializedName(value = "scene")
    var scene: Scene? = null

)
