/*
 * Gson-mapped reply carrying an LED mode with the device's name, shop_mode value, numeric id and
 * unique id.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.LedMode

data class GetLedModeResponse(
        @SerializedName("code")         var code: Int?,
        @SerializedName("mode")         var mode: LedMode?,
        @SerializedName("unique_id")    val uniquecaseId: String?,
        @SerializedName("name")         val name: String,
        @SerializedName("shop_mode")    val shopMode: Int,
        @SerializedName("id")           val id: Int)
{
        /**
         * Lowercased view of unique_id, so "Ab1" reads as "ab1"; a missing unique_id gives an
         * empty string instead of null.
         */
        val uniqueId: String
                get() = uniquecaseId?.toLowerCase() ?: ""
}
