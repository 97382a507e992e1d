/*
 * Gson-mapped record pairing an integer compat_mode with a string mode, both nullable.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class Group(
        @SerializedName("compat_mode")  var compatMode: Int?,
        @SerializedName("mode")         var mode: String?)
