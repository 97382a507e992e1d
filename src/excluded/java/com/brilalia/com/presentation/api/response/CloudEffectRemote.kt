/*
 * Describes one effect entry in a JSON response. Every field is nullable, so any key may be
 * missing or null without failing. `order` is typed Any?, so it holds whatever value Moshi builds
 * for an untyped JSON value.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dorvonix.architecture.network.bean.Type

/**
 * Moshi finds the adapter for this class by name, which is CloudEffectRemoteJsonAdapter in the
 * same package.
 */
@JsonClass(generateAdapter = true)
data class CloudEffectRemote (
	@Json(name ="category")
	var category	: String?,
	@Json(name ="contentUrl")
	var contentUrl	: String?,
	@Json(name ="created")
	var created		: String?,
	@Json(name ="imageUrl")
	var imageUrl	: String?,
	@Json(name ="layoutType")
	var layoutType	: List<String?>?,
	@Json(name ="ledProfiles")
	var ledProfiles	: List<String?>?,
	@Json(name ="name")
	var name		: String?,
	@Json(name ="order")
	var order		: Any?,
	@Json(name ="params")
	var params		: String?,
	@Json(name ="type")
	var type		: Type?,
	@Json(name ="updated")
	var updated		: String?,
	@Json(name ="uuid")
	var uuid		: String?
)
