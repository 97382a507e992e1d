/*
 * Enumerates three categories that Gson reads from and writes as their lowercase JSON strings;
 * value holds that same string.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class Category(val value: String) : Serializable {

    @SerializedName("store")
    Store("store"),

    @SerializedName("custom")
    Custom("custom"),

    @SerializedName("base")
    Base("base");

}
