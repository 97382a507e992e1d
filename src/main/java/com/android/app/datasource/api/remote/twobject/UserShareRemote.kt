/*
 * Holds a share's id and type, both nullable with a null default, and is Java-serializable.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserShareRemote(
        @Json(name = "id")
        var id: Int? = null,
        @Json(name = "type")
        var type: Int? = null
) : Serializable
