package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a source object.
 * Properties:
 * - name: Source Name
 * - type: Source type
 * - uuid: Source UUID
 * - params: Dynamic Source Parameters
 * - category: Source category
 * - contentUrl: Source URL
 * - imageUrl: URL for image
 * - order: Order of the source
 * - ledProfiles: LED profile names
 */
@JsonClass(generateAdapter = true)
data class SourceRemote(
    @Json(name = "category") var category: String?,
    @Json(name = "contentUrl") var contentUrl: String?,
    @Json(name = "imageUrl") var imageUrl: String?,
    @Json(name = "layoutType") var layoutType: Any?,
    @Json(name = "ledProfiles") var ledProfiles: List<String>?,
    @Json(name = "name") var name: String?,
    @Json(name = "order") var order: Any?,
    @Json(name = "params") var params: Any?,
    @Json(name = "type") var type: String?,
    @Json(name = "uuid") var uuid: String?,
)
