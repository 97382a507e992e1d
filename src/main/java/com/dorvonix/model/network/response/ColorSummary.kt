/*
 * Gson model of one colour given both as HSV and as red, green, blue and white integers.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so Kotlin also generates a no-argument constructor.
 */
data class ColorSummary(
	@SerializedName("hue")
	var hue: Int? = null,
	@SerializedName("saturation")
	var saturation: Int? = null,
	@SerializedName("value")
	var value: Int? = null,
	@SerializedName("red")
	var red: Int? = null,
	@SerializedName("green")
	var green: Int? = null,
	@SerializedName("blue")
	var blue: Int? = null,
	@SerializedName("white")
	var white: Int? = null,
)
