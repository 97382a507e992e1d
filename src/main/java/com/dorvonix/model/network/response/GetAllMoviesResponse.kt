/*
 * Gson model of a movie listing with a code, available_frames and max_capacity as doubles, and a
 * nullable list whose entries may also be null.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class GetAllMoviesResponse(
	@SerializedName("available_frames")
	var availableFrames: Double?,
	@SerializedName("code")
	var code: Int?,
	@SerializedName("max_capacity")
	var maxCapacity: Double?,
	@SerializedName("movies")
	var movies: List<Movie?>?,
)
