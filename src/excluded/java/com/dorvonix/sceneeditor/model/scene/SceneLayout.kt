/*
 * Describes one object in a scene: its FxLayout, its rotation, translation and scale, and a name,
 * color and icon, each under the JSON key given by @SerializedName.
 */
package com.dorvonix.sceneeditor.model.scene

import android.graphics.Bitmap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorvonix.fxwizard.model.buffer.FxLayout
import java.io.Serializable

/**
 * The image Bitmap is marked transient, so Java serialization skips it and a layout read back from
 * an Intent has a null image. Gson's default settings also leave it out.
 */
data class SceneLayout(

        @Expose
        @SerializedName("objectId")
        var objectId: String,

        @Expose
        @SerializedName("layout")
        var layout: FxLayout,

        @Expose
        @SerializedName("rotation")
        var rotation: SceneVector,

        @Expose
        @SerializedName("translate")
        var translate: SceneVector,

        @Expose
        @SerializedName("scale")
        var scale: Double,

        @Expose
        @SerializedName("name")
        var name: String? = null,

        @Expose
        @SerializedName("color")
        var color: String,

        @Expose
        @SerializedName("icon")
        var icon: String,

        @Expose
        @SerializedName("image")
        @Transient
        var image: Bitmap? = null

) : Serializable
