/*
 * Accepts each profile name in both upper and lower case. Example: "rgbw" reads as rgbw, whose
 * value "RGBW" matches RGBW.value even though the two constants differ.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import java.io.Serializable

enum class LedProfileRemote(val value: String) : Serializable {
    @Json(name = "RGB") RGB("RGB"),
    @Json(name = "RGBW") RGBW("RGBW"),
    @Json(name = "AWW") AWW("AWW"),
    @Json(name = "RBW") RBW("RBW"),

    @Json(name = "rgb") rgb("RGB"),
    @Json(name = "rgbw") rgbw("RGBW"),
    @Json(name = "aww") aww("AWW"),
    @Json(name = "rbw") rbw("RBW");
}
