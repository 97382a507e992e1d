/*
 * A Gson-mapped bean of nine nullable properties, each bound to a JSON key equal to its name. Any
 * key absent from the JSON leaves its property null; bld is an Int, bkg a Boolean, the rest
 * Strings.
 */
package com.dorvonix.logger.bean

import com.google.gson.annotations.SerializedName

class Header {
    @SerializedName("hst")
    var hst: String? = null

    @SerializedName("ver")
    var ver: String? = null

    @SerializedName("bld")
    var bld: Int? = null

    @SerializedName("prd")
    var prd: String? = null

    @SerializedName("os")
    var os: String? = null

    @SerializedName("osv")
    var osv: String? = null

    @SerializedName("uid")
    var uid: String? = null

    @SerializedName("fw")
    var fw: String? = null

    @SerializedName("bkg")
    var bkg: Boolean? = null
}
