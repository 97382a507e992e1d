/*
 * Describes one firmware package as Gson reads it from JSON: included and excluded product lists,
 * a family, its stages and a version string.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable with no defaults, so a key absent from the JSON leaves that property
 * null.
 */
data class FirmwarePackage(
    @SerializedName("excludedProducts") var excludedProducts: MutableList<String>?,
    @SerializedName("affectedProducts") var affectedProducts: MutableList<String>?,
    @SerializedName("family") var family: String?,
    @SerializedName("stages") var stages: MutableList<Stage>?,
    @SerializedName("version") var version: String?,
    @SerializedName("eligible_product_codes") var eligibleProductCodes: MutableList<String>?
)
