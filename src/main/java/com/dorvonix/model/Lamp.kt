/*
 * Describes one lamp as Gson reads it from JSON: LED driver, count and profile, product names and
 * code, shape, timings, production date and hardware revision.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so the class can be built with no arguments, and any key
 * missing from the JSON leaves its property null.
 */
data class Lamp(
    @SerializedName("layout_generator") var layoutGenerator: String? = null,
    @SerializedName("led_drv") var ledDrv: String? = null,
    @SerializedName("led_id") var ledId: Int? = null,
    @SerializedName("led_num") var ledNum: Int? = null,
    @SerializedName("led_profile") var ledProfile: String? = null,
    @SerializedName("product") var product: List<String>? = null,
    @SerializedName("product_code") var productCode: String? = null,
    @SerializedName("SKU") var sKU: String? = null,
    @SerializedName("shape") var shape: String? = null,
    @SerializedName("timings") var timings: List<Int>? = null,
    @SerializedName("production_date") var productionDate: Long? = null,
    @SerializedName("hw_rev") var hwRev: Int? = null
)
