/*
 * Gson-mapped effect record with category, type, LED profiles, content and image URLs, and
 * timestamps kept as strings.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills the Any? fields order and params with generic maps, lists, strings or doubles; Java
 * serialization fails unless non-null Category, Type and LedProfile values are Serializable too.
 */
data class Effect(
    @SerializedName("category")
    var category: Category?,
    @SerializedName("contentUrl")
    var contentUrl: String?,
    @SerializedName("created")
    var created: String?,
    @SerializedName("imageUrl")
    var imageUrl: String?,
    @SerializedName("layoutType")
    var layoutType: List<String>?,
    @SerializedName("ledProfiles")
    var ledProfiles: List<LedProfile>?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("order")
    var order: Any?,
    @SerializedName("params")
    var params: Any?,
    @SerializedName("type")
    var type: Type?,
    @SerializedName("updated")
    var updated: String?,
    @SerializedName("uuid")
    var uuid: String?
) : Serializable
