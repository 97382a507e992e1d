/*
 * Send modes whose JSON name and value field hold the same lowercase string.
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

enum class SendMode(val value: String)
{
    @SerializedName("broadcast")
    BROADCAST("broadcast"),

    @SerializedName("multicast")
    MULTICAST("multicast"),

    @SerializedName("unicast")
    UNICAST("unicast")

}
