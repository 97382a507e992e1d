/*
 * Device families with numeric values. In JSON, Gson uses each family's SerializedName string,
 * which matches its value.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

enum class DorvonixDeviceFamily (val value: Int) {
    @SerializedName("0") UNKNOWN (0),
    @SerializedName("1") DORVONIX (1),
    @SerializedName("2") DORVONIX_PRO (2),
    @SerializedName("3") DORVONIX_PROWIFI (3),
    @SerializedName("4") DORVONIX_PRO2 (4),
    @SerializedName("5") DORVONIX_MUSIC(5),
}
