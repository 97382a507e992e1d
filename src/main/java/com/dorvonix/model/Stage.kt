/*
 * Holds a stage image name, which Gson maps to the JSON key image_name.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

data class Stage (
        @SerializedName("image_name") var imageName: String?
)
