/*
 * Holds a scene's layouts, mapped to JSON by Gson and passed to SceneActivity as a Serializable
 * extra.
 */
package com.dorvonix.sceneeditor.model.scene

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Scene(

        @Expose
        @SerializedName("layouts")
        val layouts: List<SceneLayout>

) : Serializable
