/*
 * Gson-mapped pair of a colour string and a description text.
 */
package com.dorvonix.model.network.base.mapping.response

import com.google.gson.annotations.SerializedName

data class FeedbackDescription(
@SerializedName("color")
var color: String?,
@SerializedName("descr")
var descr: String?
)
