/*
 * Movie sync roles, which Gson maps to "master", "slave" and "none".
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

enum class MovieSyncMode
{
    @SerializedName("master")
    MASTER,

    @SerializedName("slave")
    SLAVE,

    @SerializedName("none")
    NONE
}
