/*
 * Holds a lamp description mapped from the snake_case and uppercase JSON keys named in each @Json
 * annotation. Every property is a nullable var that defaults to null, so a lamp can be created
 * with no arguments and its fields set one by one, and any key missing from the JSON stays null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LampRemote(
    @Json(name = "layout_generator") var layoutGenerator: String? = null,
    @Json(name = "led_drv") var ledDrv: String? = null,
    @Json(name = "led_id") var ledId: Int? = null,
    @Json(name = "led_num") var ledNum: Int? = null,
    @Json(name = "led_profile") var ledProfile: String? = null,
    @Json(name = "product") var product: List<String>? = null,
    @Json(name = "product_code") var productCode: String? = null,
    @Json(name = "SKU") var SKU: String? = null,
    @Json(name = "shape") var shape: String? = null,
    @Json(name = "timings") var timings: List<Int>? = null,
    @Json(name = "production_date") var productionDate: Long? = null,
    @Json(name = "hw_rev") var hwRev: Int? = null
)
