/*
 * Holds one record of nullable string, float and boolean fields that both kotlinx.serialization
 * and Java object serialization can read and write.
 */
package com.dorvonix.entities.twobject

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that leaves out any field.
 */
@Serializable
data class CloudLayoutRemote(
	var id: String? = null,
	var objectId: String? = null,
	var name: String? = null,
	var geometry: String? = null,
	var aspectXY: Float? = null,
	var aspectXZ: Float? = null,
	var coords: String? = null,
	var source: String? = null,
	var synthesized: Boolean? = null,
	var imageUrl: String? = null,
	var uuid: String? = null,
	var created: String? = null,
	var updated: String? = null
): java.io.Serializable
