/*
 * Holds a Gson-mapped list of store effects, each with identity, media and package links, pricing
 * and music flags, and layout compatibility. Both classes implement Serializable.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OnlineStoreResponse(

	@SerializedName("effects") var effects: List<Effect>?

): Serializable {
	data class Effect(
		@SerializedName("uuid") val uuid: String,
		@SerializedName("name") val name: String,
		@SerializedName("thumbnail") val thumbnail: String?,
		@SerializedName("video_preview") val videoPreview: String?,
		@SerializedName("package_url") val packageUrl: String?,
		@SerializedName("hasMusic") val hasMusic: Boolean,
		@SerializedName("isFree") val isFree: Boolean,
		@SerializedName("isPersonal") val isPersonal: Boolean? = false,
		@SerializedName("isLayoutIndependent") val isLayoutIndependent: Boolean,
		@SerializedName("compatibleLayouts") val compatibleLayouts: ArrayList<String>?
	): Serializable
}
