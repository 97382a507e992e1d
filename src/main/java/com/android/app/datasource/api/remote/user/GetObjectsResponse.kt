/*
 * Holds one page of a remote object listing: a nullable list of objects plus untyped, nullable
 * next and previous page markers.
 */
package com.android.app.datasource.api.remote.user

import com.android.app.datasource.api.remote.twobject.CloudObjectRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetObjectsResponse(

	@Json(name = "next_page")
	var nextPage: Any?,

	@Json(name = "objects")
	var objects: List<CloudObjectRemote?>?,

	@Json(name = "prev_page")
	var prevPage: Any?
)
