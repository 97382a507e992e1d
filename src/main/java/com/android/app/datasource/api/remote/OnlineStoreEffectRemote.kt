/*
 * Holds one online store effect entry as read from JSON. uuid, name and three flags are required,
 * while the media links and the layout list may be null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * isPersonal is the only parameter with a default value, false, which the generated adapter relies
 * on when the key is absent.
 */
@JsonClass(generateAdapter = true)
internal data class OnlineStoreEffectRemote(
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "thumbnail")
    val thumbnail: String?,
    @Json(name = "video_preview")
    val videoPreview: String?,
    @Json(name = "package_url")
    val packageUrl: String?,
    @Json(name = "hasMusic")
    val hasMusic: Boolean,
    @Json(name = "isFree")
    val isFree: Boolean,
    @Json(name = "isPersonal")
    val isPersonal: Boolean? = false,
    @Json(name = "isLayoutIndependent")
    val isLayoutIndependent: Boolean,
    @Json(name = "compatibleLayouts")
    val compatibleLayouts: ArrayList<String>?
) : Serializable
